/*
 * Builds the intent that leaves the extension screen. If the account has a non-blank device uid,
 * it requests an authorization code and opens the configured store URL with an encoded payload.
 * Otherwise it falls back to the splash activity in a fresh task. Both results reach the fragment
 * only through launchIntentLiveData. The payload is JSON holding the uid and the code, UTF-8
 * encoded, Base64 encoded without line wrapping, and appended as the d query parameter.
 */
package app.chromeextension

import accountauth.AccountSetupRepository
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.coroutines.Result
import app.inject2.SingleUseHolder
import account.AccountManager
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
import retrofit2.Response
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import zenroza.qustodioapp.api.network.model.AuthorizationCode
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback

internal class ChromeExtensionViewModel(
    private val segmentAnalytics: AnalyticsTracker,
    private val networkManager: AccountManager,
    private val accountSetupRepository: AccountSetupRepository,
    private val qInitLoader: QInitLoader,
) : ViewModel() {
    private val _redirectTrigger = MutableLiveData<SingleUseHolder<Unit>>()
    val redirectTrigger: LiveData<SingleUseHolder<Unit>>
        get() = _redirectTrigger

    private val _launchIntentLiveData = MutableLiveData<SingleUseHolder<Intent>>()
    val launchIntentLiveData: LiveData<SingleUseHolder<Intent>>
        get() = _launchIntentLiveData

    fun onRedirectClicked() {
        // The click is tracked before the redirect event is posted.
        segmentAnalytics.track(SEGMENT_REDIRECT_CHROME_WEB_STORE_BUTTON)
        _redirectTrigger.value = SingleUseHolder(Unit)
    }

    fun trackEvent(eventName: String) {
        segmentAnalytics.track(eventName)
    }

    fun trackEventWithOption(eventName: String, option: String) {
        segmentAnalytics.track(eventName, option)
    }

    fun resolveNextIntent(context: Context) {
        // Both a missing device and a blank uid lead to the splash fallback below.
        val uid = accountSetupRepository.getAccountState().device?.uid
        if (uid != null && uid.isNotBlank()) {
            // The store is opened whether or not the code request succeeds. A failure only drops
            // the code from the payload.
            viewModelScope.launch {
                when (val result = requestAuthorizationCode()) {
                    is Result.Success -> openChromeWebStore(uid, result.data)
                    is Result.Failure<*> -> openChromeWebStore(uid, null)
                }
            }
            // Returning here stops the splash intent from also being posted.
            return
        }

        // without a device uid fall back to the splash flow
        val intent = Intent(context, SplashScreenActivity::class.java).apply {
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK. The
            // pair starts splash as the sole activity of a new task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        _launchIntentLiveData.value = SingleUseHolder(intent)
    }

    /**
     * Suspends until one of AuthorizationCallback's methods resumes the continuation with a
     * Success or a Failure.
     */
    private suspend fun requestAuthorizationCode(): Result<String> = suspendCoroutine { continuation ->
        val callback = AuthorizationCallback(continuation)
        networkManager.fetchAuthorizationCode(qInitLoader.getParentAppConfig(), callback)
    }

    private fun openChromeWebStore(uid: String, authCode: String?) {
        val encodedPayload = encodePayload(uid, authCode)
        // The config URL is joined with "&", so the payload is added as another query parameter
        // after the URL's existing query.
        val storeUrl = "${qInitLoader.getCommonConfig().chromeWebStoreUrl}&d=$encodedPayload"
        val uri = Uri.parse(storeUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage(CHROME_PACKAGE_NAME) // try to open through the ChromeOS intent helper
        }

        _launchIntentLiveData.value = SingleUseHolder(intent)
    }

    private fun encodePayload(uid: String, authCode: String?): String {
        val jsonObject = JSONObject().apply {
            put(UID_KEY, uid)
            // org.json's put with a null value removes the key. After a failed code request, the
            // payload therefore holds only the uid.
            put(AUTH_CODE_KEY, authCode)
        }

        val payload = jsonObject.toString().toByteArray(Charsets.UTF_8)
        // NO_WRAP keeps the encoded payload on one line so it fits in the URL.
        return Base64.encodeToString(payload, Base64.NO_WRAP)
    }

    /**
     * Bridges the request callbacks to the suspended caller. Each callback path resumes the
     * continuation exactly once.
     */
    internal class AuthorizationCallback(private val continuation: Continuation<Result<String>>) :
        ZenrozaRequestCallback<AuthorizationCode> {

        override fun onSuccess(response: Response<AuthorizationCode>?) {
            // A null response or a null body counts as a failure, the same as an error or a
            // failure code.
            response?.body()?.apply {
                continuation.resume(Result.Success(code))
            } ?: continuation.resume(Result.Failure(Unit))
        }

        override fun onError(e: Throwable?) {
            continuation.resume(Result.Failure(Unit))
        }

        override fun onFailure(resultCode: Int) {
            continuation.resume(Result.Failure(Unit))
        }
    }

    companion object {
        private const val SEGMENT_REDIRECT_CHROME_WEB_STORE_BUTTON = "Clicked Redirect to Chrome Web Store Button"
        private const val CHROME_PACKAGE_NAME = "org.chromium.arc.intent_helper"
        private const val UID_KEY = "d"
        private const val AUTH_CODE_KEY = "t"
    }
}
