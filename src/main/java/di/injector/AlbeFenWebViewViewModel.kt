/*
 * Loads a URL for a web view screen. onLoadingAlbeFenWebView hides the view, sets loading, asks
 * the repository for the given or default URL and posts it to urlLiveData on success. The screen
 * then calls showContent to reveal the view and onFirstContentLoaded to clear loading. Each
 * failure is logged and posts the generic error string to messageEvents. Thrown exceptions are
 * also passed to the crash reporter's listener when one exists.
 */
package di.injector

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.inject2.BaseViewModel
import app.inject2.SingleUseHolder
import app.albefen.AlbeFenRepository
import app.albefen.LoadResult
import com.zenroza.qustodioapp.R
import kotlinx.coroutines.launch

class ToggleViewModel(private val repository: AlbeFenRepository) : BaseViewModel() {

    val urlLiveData = MutableLiveData<String>()
    val visibleLiveData = MutableLiveData<Boolean>()

    /**
     * Never reset, so once set, web view errors stay ignored even for URLs loaded later.
     */
    private var firstContentLoaded = false

    fun onLoadingAlbeFenWebView(url: String?) {
        viewModelScope.launch {
            try {
                // Hides the web view until the new page becomes visible.
                visibleLiveData.postValue(false)
                loading.postValue(true)
                // A null url falls back to the repository's default URL.
                when (val result = if (url != null) repository.loadUrl(url) else repository.loadDefaultUrl()) {
                    is LoadResult.Success -> {
                        val urlValue = result.url
                        Log.i("KXWebView", "Starting to load URL: $urlValue in WebView")
                        urlValue.run { urlLiveData.postValue(this) }
                    }

                    LoadResult.Error -> reportLoadError("Error on getting navigation result")
                }
            } catch (e: Throwable) {
                reportLoadError("Unknown error on loading content in WebView", e)
            }
        }
    }

    fun showContent() {
        visibleLiveData.postValue(true)
    }

    fun onWebViewError(errorMessage: String) {
        if (firstContentLoaded) {
            // Errors after the first content has loaded are ignored
            return
        }
        reportLoadError(errorMessage)
    }

    private fun reportLoadError(message: String, exception: Throwable? = null) {
        if (exception != null) {
            Log.e("KXWebView", message, exception)
            // When getInstance or its listener is null, the exception is only logged.
            CrashReporter.getInstance()?.exceptionListener?.invoke(exception)
        } else {
            Log.e("KXWebView", message)
        }

        messageEvents.postValue(SingleUseHolder(R.string.general_unknown_error_message))
    }

    fun onFirstContentLoaded() {
        firstContentLoaded = true
        loading.postValue(false)
        Log.i("KXWebView", "First web content loaded")
    }

}
