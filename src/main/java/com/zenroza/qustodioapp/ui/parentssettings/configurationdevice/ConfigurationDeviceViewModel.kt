package com.zenroza.qustodioapp.ui.parentssettings.configurationdevice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.zenroza.qustodioapp.ui.BaseViewModel
import kotlinx.coroutines.launch
import managers.AutologinManager

class ConfigurationDeviceViewModel(
    private val autologinManager: AutologinManager,
) : BaseViewModel() {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Runs on every resume, so returning from the autologin flow resets the flag set in
        // onConfigureOnlineClick.
        flagState.value = false
    }

    fun onConfigureOnlineClick() {
        // Autologin starts only while the service is connected; otherwise the user gets the
        // no-internet error and the flag stays unchanged.
        if (isServiceConnected) {
            flagState.value = true
            viewModelScope.launch {
                autologinManager.startAutologin()
            }
        } else {
            showNoInternetError()
        }
    }
}
