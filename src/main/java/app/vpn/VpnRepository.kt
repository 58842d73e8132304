package app.vpn

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import vpn.VpnModuleFactory

/**
 * State of the local VPN: whether its module is ready (certificate loaded) and whether the VPN
 * service is running.
 */
class VpnRepository(
    private val vpnModuleFactory: VpnModuleFactory,
    private val ioDispatcher: CoroutineDispatcher
) {

    private val readyLock = Mutex()
    private var ready = false

    private val running = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = running.asStateFlow()

    /**
     * Loads the module's certificate the first time; later calls return at once. A failure is
     * logged and the next call tries again.
     */
    suspend fun awaitReady() {
        readyLock.withLock {
            if (ready) return
            withContext(ioDispatcher) {
                try {
                    vpnModuleFactory.getHttpEventDetectionSetup()?.getCertificate()
                    ready = true
                } catch (e: Exception) {
                    Log.e(TAG, "VPN module not ready", e)
                }
            }
        }
    }

    fun onStatusChanged(started: Boolean) {
        Log.d(TAG, "VPN running=$started")
        running.value = started
    }

    companion object {
        private const val TAG = "VpnRepository"
    }
}
