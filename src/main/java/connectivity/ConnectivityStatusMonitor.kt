package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest

/**
 * Watches the networks the device joins, through the system's connectivity service.
 */
class ConnectivityStatusMonitor(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The system may refuse: without the network-state permission, or when the app holds too
     * many callbacks already.
     */
    @Throws(ConnectivityStatusException::class)
    fun registerNetworkCallback(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback) {
        try {
            connectivityManager.registerNetworkCallback(request, callback)
        } catch (e: RuntimeException) {
            throw ConnectivityStatusException(e)
        }
    }
}
