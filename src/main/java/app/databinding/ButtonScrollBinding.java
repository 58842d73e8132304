/*
 * Binds a layout that holds one included image-and-text layout and declares no variables. The
 * constructor maps the inflated view tree into five slots, passes the found views to the
 * superclass, makes the include a contained binding and invalidates everything so the first pass
 * runs. executeBindings has nothing of its own to set; it clears its flags and forwards execution
 * to the include. Pending state is the union of this binding's flags and the include's, and the
 * include's changes, observed as local field 0, set bit 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public class ButtonScrollBinding extends ActionScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Five view slots in all: the view in slot 1 contains one include, and that include's
        // binding is stored in slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(1
                , new String[] {"image_text_layout"}
                , new int[] {2}
                , new int[] {2131558503});
        // Views that have ids but no binding expressions go straight to slots 3 and 4, which the
        // constructor casts to the button and the text view.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362011, 3);
        viewIdMap.put(2131362473, 4);
    }

    /**
     * Bit 0 marks a change in the include and bit 1 a full invalidation; -1 at construction sets
     * every bit until the first executeBindings.
     */
    private long dirtyFlags;

    @NonNull
    private final ConstraintLayout rootLayout;
    public ButtonScrollBinding(@NonNull DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 5, includedLayouts, viewIdMap));
    }
    private ButtonScrollBinding(@NonNull DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, 1
                , (MaterialButton) bindings[3]
                , (ImageTextLayoutBinding) bindings[2]
                , (CustomScrollView) bindings[0]
                , (TextView) bindings[4]
        );
        this.dirtyFlags = -1;
        // Makes this binding the include's container, so a rebind the include requests is routed
        // through this binding.
        this.setContainedBinding(this.toolbar);
        this.rootLayout = (ConstraintLayout) bindings[1];
        // Clears the tags that mapBindings used to locate these views; setRootTag then records
        // this binding on the root view.
        this.rootLayout.setTag(null);
        this.scrollView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The include keeps its own flags, so a rebind pending there also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 1 rather than OR-ing it in; the include is invalidated separately on the
            // next line.
            this.dirtyFlags = 2;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0, the included binding, is the only observed field; every other id
                // returns false.
                return onChangeInclude((ImageTextLayoutBinding) object, fieldId);
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs only the include's pending bindings, because this layout has no expressions of its
        // own.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    private boolean onChangeInclude(ImageTextLayoutBinding toolbar, int bitIndex) {
        // Only whole-object changes (field id 0) mark this binding dirty; returning true asks the
        // framework to schedule a rebind.
        if (bitIndex != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
            return true;
        }
    }
}
