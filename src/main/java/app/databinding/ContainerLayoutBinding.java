/*
 * Holds the views of a vertical layout made of a header include and a frame container, built
 * either by inflating the layout or by binding an existing root view. inflate always inflates
 * without attaching and then adds the root to the parent itself if asked, and both paths end in
 * bind. bind looks up each required child by id, throws NullPointerException carrying the missing
 * id's resource name, and wraps the header child in its own ToolbarBinding2.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class ContainerLayoutBinding {
    @NonNull
    public final ToolbarBinding2 headerBinding;
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final LinearLayout root;
    private ContainerLayoutBinding(@NonNull LinearLayout root, @NonNull ToolbarBinding2 headerBinding
                                    , @NonNull FrameLayout container
    ) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout root rather than the
        // parent, which is what bind expects.
        View root = inflater.inflate(2131558452, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContainerLayoutBinding bind(@NonNull View rootView) {
        View header = ViewBindings.findChildViewById(rootView, 2131361927);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131361927)));
        }
        // The header is a nested binding, so its own required children are checked inside
        // ToolbarBinding2.bind.
        ToolbarBinding2 headerBinding = ToolbarBinding2.bind(header);
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131361928);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131361928)));
        }
        // The root is cast to LinearLayout; a root of any other type throws ClassCastException.
        return new ContainerLayoutBinding((LinearLayout) rootView, headerBinding, container);
    }
}
