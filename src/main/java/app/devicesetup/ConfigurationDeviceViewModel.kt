/*
 * Handles a device configuration screen: a click starts the web login flow when the network is up
 * and sets loading, and resuming the screen clears it.
 */
package app.devicesetup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.inject2.BaseViewModel
import app.services.WebLoginLauncher
import kotlinx.coroutines.launch

internal class ConfigurationDeviceViewModel(
    private val autologinManager: WebLoginLauncher
) : BaseViewModel() {

    /**
     * Clears loading whenever the screen resumes, including on return from the launched login
     * flow.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        loading.value = false
    }

    fun onConfigureOnlineClick() {
        // Without a network it posts a generic error and leaves loading unchanged.
        if (isNetworkAvailable()) {
            loading.value = true
            viewModelScope.launch { autologinManager.restart() }
        } else postGenericError()
    }

}
