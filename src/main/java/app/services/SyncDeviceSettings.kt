package app.services

import account.AccountManager
import android.content.Context
import app.setup.DeviceStateChecker
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.utils.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import vpn.VpnModuleFactory

/**
 * The device settings the parents set (protect Settings, password-protect the app), the sync
 * options, and removing this device's local data.
 */
class SyncDeviceSettings(
    private val context: Context,
    private val accountManager: AccountManager,
    private val appSettings: AppSettings,
    private val deviceStateChecker: DeviceStateChecker,
    private val vpnModuleFactory: VpnModuleFactory,
    private val dispatcher: CoroutineDispatcher,
) {

    fun isAndroidSettingsLocked(): Boolean = appSettings.isProtectAndroidSettings

    val isConfigurationLocked: Boolean
        get() = appSettings.isRequireZenrozaPassword

    fun isPeriodicSyncEnabled(): Boolean = appSettings.getExtraValue(KEY_PERIODIC_SYNC) != FALSE

    fun setPeriodicSyncEnabled(enabled: Boolean) = appSettings.setExtraValue(KEY_PERIODIC_SYNC, enabled.toString())

    fun isBackgroundSyncEnabled(): Boolean = appSettings.getExtraValue(KEY_BACKGROUND_SYNC) != FALSE

    fun setBackgroundSyncEnabled(enabled: Boolean) = appSettings.setExtraValue(KEY_BACKGROUND_SYNC, enabled.toString())

    /**
     * Removes this device: it is deleted from the account on the server, then its local data goes
     * and the app starts afresh. The local data goes also when the server can't be reached.
     */
    suspend fun remove(onRemoved: () -> Unit) = withContext(dispatcher) {
        suspendCoroutine { cont ->
            accountManager.deleteDevice(object : ZenrozaRequestCallback<Void> {
                override fun onResponse(response: Response<Void>) = cont.resume(Unit)
                override fun onError(statusCode: Int) = cont.resume(Unit)
                override fun onFailure(throwable: Throwable) = cont.resume(Unit)
            })
        }
        clearLocalData(onRemoved)
    }

    /**
     * Gives up device admin first so the app can be uninstalled, then wipes the app's data; the
     * wipe ends by restarting the app.
     */
    fun clearLocalData(onCleared: (() -> Unit)?) {
        deviceStateChecker.removeDeviceAdmin()
        onCleared?.invoke()
        (context.applicationContext as? ZenrozaApp)?.wipeAppData()
    }

    companion object {
        private const val KEY_PERIODIC_SYNC = "periodic_sync"
        private const val KEY_BACKGROUND_SYNC = "background_sync"
        private const val FALSE = "false"
    }
}
