package vpn

import android.content.Context
import android.util.Log
import com.zenroza.qustodioapp.R
import com.zenroza.vpn.VpnModule
import java.io.IOException

/**
 * Builds the VPN module once, around the app's VPN service and the CA certificate shipped in
 * res/raw. Without that certificate there is no module.
 */
class VpnModuleFactory(context: Context) {

    private val context = context.applicationContext

    private val module: VpnModule? by lazy {
        try {
            val certificate = context.resources.openRawResource(R.raw.vpn_ca_certificate)
                .bufferedReader().use { it.readText() }
            VpnModule(context, VPN_SERVICE_CLASS, certificate)
        } catch (e: IOException) {
            Log.e(TAG, "Cannot read the VPN certificate", e)
            null
        }
    }

    fun createVpnModule(): VpnModule? = module

    fun getHttpEventDetectionSetup(): VpnModule? = module

    companion object {
        private const val TAG = "VpnModuleFactory"
        private const val VPN_SERVICE_CLASS = "com.zenroza.qustodioapp.vpn.HttpEventVpnService"
    }
}
