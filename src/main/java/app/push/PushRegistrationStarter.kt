/*
 * Starts FCM push registration unless the settings already mark the app as registered. A stored
 * token that is still valid for the current app version is sent right away. Otherwise a new token
 * is requested, and FcmPushRegistrar stores and sends it when it arrives.
 */
package app.push

import android.content.Context
import app.di.Injector
import com.zenroza.qustodioapp.utils.AppSettings
import javax.inject.Inject

class PushRegistrationStarter(
        private val context: Context
) {
    @Inject
    lateinit var preferences: AppSettings

    private val registrationHolder = RegistrarHolder()
    private val registrar = FcmPushRegistrar()

    init {
        // Injection runs in init, so preferences is set before start reads it.
        Injector.component.injectScreenTimeReporter(this)
    }

    private fun fetchToken(): String = registrar.getStoredToken(context)

    private fun requestToken() = registrar.register(context)

    private fun sendToken(token: String) = registrationHolder.sendToken(token, registrar.providerName)

    fun start() {
        if (!preferences.isRegisteredForMessagingFcm) {

            val token = fetchToken()
            if (token.isEmpty()) {
                requestToken()

            } else {
                sendToken(token)
            }
        }
    }
}
