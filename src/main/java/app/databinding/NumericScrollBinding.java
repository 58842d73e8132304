package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.component.numericbullet.NumericBulletLayout;

/**
 * Binding of install_certificate_generic_fragment: a header, the numbered installation steps, the
 * continue button and the set-up-later link in a scroll view.
 */
public class NumericScrollBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"image_text_layout"}, new int[] {2}, new int[] {R.layout.image_text_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.install_certificate_steps, 3);
        sViewsWithIds.put(R.id.install_certificate_button, 4);
        sViewsWithIds.put(R.id.install_certificate_later, 5);
    }

    @NonNull
    public final ImageTextLayoutBinding includedBinding;
    @NonNull
    public final NumericBulletLayout numericBullet;
    @NonNull
    public final Button button;
    @NonNull
    public final TextView titleText;

    public NumericScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NumericScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.includedBinding = (ImageTextLayoutBinding) bindings[2];
        this.numericBullet = (NumericBulletLayout) bindings[3];
        this.button = (Button) bindings[4];
        this.titleText = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        setContainedBinding(this.includedBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return includedBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(includedBinding);
    }
}
