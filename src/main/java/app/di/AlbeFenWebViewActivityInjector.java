package app.di;

import com.zenroza.qustodioapp.ui.kidexperience.webview.framework.AlbeFenWebViewActivity;

/**
 * Both this interface and the Factory must take AlbeFenWebViewActivity as the type
 * argument.
 */
public interface AlbeFenWebViewActivityInjector extends dagger.android.AndroidInjector<AlbeFenWebViewActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<AlbeFenWebViewActivity> {
    }
}
