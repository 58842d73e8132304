/*
 * Shows web content in a WebView driven by the injected ToggleViewModel. onCreate binds the
 * layout, configures the WebView, subscribes to error events, and hands the intent's navigation
 * path to the view model. The view model then emits a URL through urlLiveData, and the WebView
 * loads it. Page progress goes back to the view model: first contentful paint comes from a
 * navigation client where supported, and otherwise from onPageCommitVisible. Load and HTTP errors
 * are turned into messages for the view model. Its message events show a toast and close the
 * screen, which also closes on pause, on back with no history, and when page script calls
 * AppBridge.dismiss().
 */
package com.zenroza.qustodioapp.ui.kidexperience.webview.framework

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.webkit.Navigation
import androidx.webkit.Page
import androidx.webkit.WebNavigationClient
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import app.databinding.WebLayoutBinding
import app.inject2.EventObserver
import javax.inject.Inject
import kotlinx.coroutines.launch
import di.injector.ToggleViewModel

class AlbeFenWebViewActivity : BaseActivity() {

    /**
     * Holds the last error toast so the next error can cancel it before showing its own.
     */
    private var toast: Toast? = null

    @Inject
    lateinit var viewModel: ToggleViewModel

    lateinit var binding: WebLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.kids_experience_webview_activity)
        binding.apply {
            lifecycleOwner = this@AlbeFenWebViewActivity
            setViewModel(this@AlbeFenWebViewActivity.viewModel)
        }

        configureWebView()

        // Each event carries a string resource id that is shown as a long toast just before the
        // activity finishes.
        viewModel.messageEvents.observe(this, EventObserver { showErrorToastAndFinish(it) })

        // Invokes the WebViews loading
        intent.getStringExtra("EXTRA_NAVIGATION_PATH").let {
            // let does not filter null here, so a missing "EXTRA_NAVIGATION_PATH" extra reaches
            // the view model as null.
            viewModel.onLoadingAlbeFenWebView(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Finishing on pause closes the screen whenever it leaves the foreground, so coming back
        // needs a fresh launch.
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() = with(binding.webView) {
        settings.javaScriptEnabled = true
        // The navigation client is optional WebView functionality. This flag also decides below
        // which callback reports first content.
        val navigationClientSupported = WebViewFeature.isFeatureSupported("WEB_VIEW_NAVIGATION_CLIENT_BASIC_USAGE")
        if (navigationClientSupported) {
            WebViewCompat.setWebNavigationClient(
                this,
                object : WebNavigationClient {
                    override fun onNavigationStarted(navigation: Navigation) {
                    }

                    override fun onNavigationRedirected(navigation: Navigation) {
                    }

                    // This is the only navigation callback that does anything. The others are
                    // empty overrides required by the interface.
                    override fun onFirstContentfulPaint(page: Page) {
                        viewModel.onFirstContentLoaded()
                    }

                    override fun onPageDeleted(page: Page) {
                    }

                    override fun onNavigationCompleted(navigation: Navigation) {
                    }

                    override fun onPageLoadEventFired(page: Page) {
                    }

                    override fun onPageDomContentLoadedEventFired(page: Page) {
                    }
                }
            )
        }
        webViewClient = object : WebViewClient() {

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                // showContent runs on every committed page. The fallback call to
                // onFirstContentLoaded is needed only when no navigation client reports paint
                // events, so without one it runs once per committed page, for example twice after
                // two navigations.
                viewModel.showContent()
                if (!navigationClientSupported) {
                    viewModel.onFirstContentLoaded()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Any field may be null and is then printed as text, for example "reason='null',
                // code='null', URL: 'null'".
                val reason = error?.description
                val errorCode = error?.errorCode
                val url = request?.url
                viewModel.onWebViewError("WebView error: reason='$reason', code='$errorCode', URL: '$url'")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // WebView reports HTTP errors for any resource request, subresources included, so
                // one failing image also reaches onWebViewError.
                val reason = errorResponse?.reasonPhrase
                val errorCode = errorResponse?.statusCode
                val url = request?.url
                viewModel.onWebViewError("WebView http error: reason='$reason', code='$errorCode' -, URL: '$url'")
            }
        }
        // Back first walks the WebView history and finishes the activity only when no earlier page
        // remains.
        onBackPressedDispatcher.addCallback {
            onBackPressedCallback(this@with, this)
        }
        // Exposes this activity to page script as AppBridge. Only methods annotated with
        // @JavascriptInterface, here dismiss, can be called from JavaScript.
        addJavascriptInterface(this@AlbeFenWebViewActivity, "AppBridge")
        // Every URL the view model emits is loaded, and LiveData also delivers the latest value to
        // this new observer.
        viewModel.urlLiveData.observe(
            this@AlbeFenWebViewActivity,
            { url ->
                loadPageUrl(this, url)
            }
        )
    }

    private fun onBackPressedCallback(webView: WebView?, callback: OnBackPressedCallback) {
        if (webView?.canGoBack() == true) {
            webView.goBack()
        } else {
            finish()
        }
    }

    private fun loadPageUrl(webView: WebView, url: String) {
        webView.loadUrl(url)
    }

    private fun showErrorToastAndFinish(errorResourceId: Int) {
        // The work is launched on lifecycleScope so the toast and finish run on the main thread.
        // Cancelling the previous toast keeps two error toasts from being queued.
        lifecycleScope.launch {
            toast?.cancel()
            toast = Toast.makeText(
                this@AlbeFenWebViewActivity,
                errorResourceId,
                Toast.LENGTH_LONG
            )
            toast?.show()
            finish()
        }
    }

    companion object

    @JavascriptInterface
    fun dismiss() {
        // JavaScript interface calls arrive on a WebView background thread, so finish is sent to
        // the main thread through lifecycleScope.
        lifecycleScope.launch {
            finish()
        }
    }
}
