/*
 * Abstract data-binding base for a list layout, holding a recycler view, a title text and the
 * ProgressViewModel that subclasses bind through setViewState. bind goes through the default
 * binding component, and the framework builds the binding for the given root and layout id. The
 * result is cast to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.prinomex.ProgressViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {

    /**
     * Set through the subclass's setViewState and read in its executeBindings; it stays null until
     * a model is assigned.
     */
    protected ProgressViewModel viewState;
    public final RecyclerView recyclerView;
    public final TextView titleText;


    protected RecyclerListBinding(Object obj, View view, int id, RecyclerView recyclerView
            , TextView titleText
    ) {
        super(obj, view, id);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
    @NonNull
    public static RecyclerListBinding bind(@NonNull View root) {
        return bindInternal(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RecyclerListBinding bindInternal(@NonNull View root, @Nullable Object component) {
        // The layout id passed here selects which binding the framework creates for the root view.
        return (RecyclerListBinding) bind(component, root, 2131558451);
    }

    public abstract void setViewState(@Nullable ProgressViewModel viewModel);

}
