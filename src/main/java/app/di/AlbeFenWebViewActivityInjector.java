package app.di;

import com.zenroza.qustodioapp.ui.kidexperience.webview.framework.AlbeFenWebViewActivity;

/**
 * Both this interface and the Factory must take AlbeFenWebViewActivity as the type
 * argument.
 */
public interface AlbeFenWebViewActivityInjector extends h8.b_2<AlbeFenWebViewActivity> {

    interface Factory extends h8.b_2.a_2<AlbeFenWebViewActivity> {
    }
}
