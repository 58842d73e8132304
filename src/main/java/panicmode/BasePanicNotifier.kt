/*
 * Base for panic notifiers that builds the panic SMS text, including a short alert link for the
 * current device and profile. Collaborators are injected in init, and the AES cipher passed to
 * ShortUrlBuilder is built lazily from the account's token key and IV. generateSmsMessage reads
 * the current profile, gets the link from getAlertUrl and hands name, link and the forced flag to
 * PanicModeManager. getAlertUrl reuses a link younger than 30 seconds and otherwise returns an
 * empty string whenever the cipher, profile id, device registration, base URL or device id is
 * missing.
 */
package panicmode

import accountauth.AccountAuthenticationRepository
import accountauth.AccountSetupRepository
import android.util.Log
import android.util.Pair
import app.account.data.AccountSetup
import app.crash.CrashReporter
import app.di.Injector
import app.sms.SmsSender
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.utils.AesCipher
import com.zenroza.qustodioapp.utils.ByteEncoding
import account.AccountManager
import urls.ShortUrlBuilder
import panic.PanicModeManager
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException
import javax.inject.Inject

abstract class BasePanicNotifier: ContactSender {

    @Inject lateinit var accountSetupRepository: AccountSetupRepository
    @Inject lateinit var panicSettings: AccountManager
    @Inject lateinit var accountAuthenticationRepository: AccountAuthenticationRepository
    @Inject lateinit var qInitLoader: QInitLoader

    protected var monitor: SmsSender? = null
    protected var listener: ContactSender.SendCallback? = null

    init {
        // Base init runs before subclass initializers, so the lateinit fields are already set when
        // subclass code uses them.
        Injector.component.injectContentFilter(this)
    }

    companion object {
        private val TAG = BasePanicNotifier::class.java.simpleName
        private fun createUtils(h: BasePanicNotifier): AesCipher? = h.buildUtils()
        
    }

    /**
     * lazy keeps its first result, including null, so a failed cipher build is not retried for
     * this instance.
     */
    private val lazyUtils = lazy { createUtils(this) }


    private val utils: AesCipher? get() = lazyUtils.value

    private val currentAccount: AccountSetup get() = accountSetupRepository.getAccountState()

    private fun buildUtils(): AesCipher? {
        // Build the encryption cipher
        val account = accountAuthenticationRepository.account
        val iv = ByteEncoding.decode(account.tokenInitVector)
        val key = ByteEncoding.decode(account.tokenKey)
        try {
            // Padding is disabled. Each of the three caught exceptions is logged and reported to
            // the crash listener, and the method then returns null, which makes getAlertUrl return
            // an empty string.
            return AesCipher.AesCipherBuilder()
                .setPadding(false)
                .setKey(key)
                .setIv(iv)
                .build()
        } catch (e: IllegalStateException) {
            Log.e(TAG, e.stackTraceToString())
            CrashReporter.getInstance()?.exceptionListener?.invoke(e)
        } catch (e: NoSuchAlgorithmException) {
            Log.e(TAG, e.stackTraceToString())
            CrashReporter.getInstance()?.exceptionListener?.invoke(e)
        } catch (e: NoSuchPaddingException) {
            Log.e(TAG, e.stackTraceToString())
            CrashReporter.getInstance()?.exceptionListener?.invoke(e)
        }
        return null
    }

    /**
     * Holds the epoch second and URL of the last built link. Only successful builds are stored, so
     * early empty returns are never cached.
     */
    private var cachedAlertUrl: Pair<Long, String>? = null
    private suspend fun getAlertUrl(profile: AccountProfile?): String {
        val alertUrl: String? = ""
        val now = System.currentTimeMillis() / 1000

        cachedAlertUrl?.let { cached ->
            // reuse cached alert URL if less than 30 seconds old
            if (now - cached.first < 30 ) {
                return cached.second
            }
        }
        val utils = utils ?: return alertUrl ?: ""
        if (profile == null || !profile.hasId()) return alertUrl ?: ""

        // if device is not registered, attempt to fetch it
        if (!accountSetupRepository.isDeviceRegistered())
            accountSetupRepository.fetchDevice()

        if (!accountSetupRepository.isDeviceRegistered())
            return alertUrl ?: ""

        val baseUrl = qInitLoader.commonConfig.getString("dashboard", "short_url", "")!!
        // A blank configured base URL means no link and an empty string.
        if (baseUrl.isBlank()) return ""

        val deviceId = accountSetupRepository.getAccountState().device?.id ?: return alertUrl ?: ""
        return ShortUrlBuilder
          .build(utils, baseUrl, deviceId, profile.id, now)
          .also { this.cachedAlertUrl = Pair(now, it) }
    }

    suspend fun generateSmsMessage(forced: Boolean): String{
        val profile = currentAccount.profile
        val name = profile?.name
        val alertUrl = getAlertUrl(profile)
        return PanicModeManager.getSMSMessage(forced, name, alertUrl)
    }


}
