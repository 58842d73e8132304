/*
 * Handles the tap to configure the device online. With a connection, it sets _flagState to true
 * and restarts the WebLoginLauncher in viewModelScope; without one, it shows the no-internet
 * error. onResume sets the flag back to false whenever the observed lifecycle resumes.
 */
package com.zenroza.qustodioapp.ui.parentssettings.configurationdevice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.zenroza.qustodioapp.ui.BaseViewModel
import kotlinx.coroutines.launch
import app.services.WebLoginLauncher

class ConfigurationDeviceViewModel(
    private val autologinManager: WebLoginLauncher,
) : BaseViewModel() {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        _flagState.value = false
    }

    fun onConfigureOnlineClick() {
        if (isServiceConnected()) {
            _flagState.value = true
            viewModelScope.launch {
                autologinManager.restart()
            }
        } else {
            showNoInternetError()
        }
    }
}
