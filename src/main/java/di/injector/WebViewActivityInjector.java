/*
 * Member injector that assigns a given ToggleViewModel to the viewModel field of an
 * AlbeFenWebViewActivity.
 */
package di.injector;

import com.zenroza.qustodioapp.ui.kidexperience.webview.framework.AlbeFenWebViewActivity;

public final class WebViewActivityInjector {
  public static void injectPresenter(AlbeFenWebViewActivity instance, ToggleViewModel presenter) {
    instance.viewModel = presenter;
  }
}
