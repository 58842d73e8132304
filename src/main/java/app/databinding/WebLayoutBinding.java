/*
 * Abstract base exposing a FrameLayout and a WebView plus a ToggleViewModel field. The concrete
 * binding implements setViewModel and drives both views' visibility from the view model.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import di.injector.ToggleViewModel;

public abstract class WebLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final WebView webView;

    /**
     * Written by the concrete setViewModel; null until then.
     */
    protected ToggleViewModel viewModel;

    protected WebLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frame, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable ToggleViewModel viewModel);
}
