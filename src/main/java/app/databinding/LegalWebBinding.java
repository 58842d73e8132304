/*
 * Abstract base exposing the layout's WebView and a LegalTextUrlProvider field, with setViewModel
 * left for the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.onboarding.steps.legalText.LegalTextUrlProvider;

public abstract class LegalWebBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    /**
     * Written only by the concrete binding's setViewModel; null until then.
     */
    protected LegalTextUrlProvider viewModel;

    protected LegalWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
        WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable LegalTextUrlProvider viewModel);
}
