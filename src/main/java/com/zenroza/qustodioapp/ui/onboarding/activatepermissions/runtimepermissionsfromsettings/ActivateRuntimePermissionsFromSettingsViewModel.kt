package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings

import androidx.lifecycle.viewModelScope
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePollingPermissionViewModel
import event.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionRequest

/**
 * Granted only when no runtime permission is missing; on success polling is switched off and a
 * one-shot success event is sent.
 */
class ActivateRuntimePermissionsFromSettingsViewModel(dispatcher: CoroutineDispatcher) :
        ActivatePollingPermissionViewModel(dispatcher) {
    private val permissionDispatcher = dispatcher
    private var screenNameText = "Viewed Onboarding Missing Required Permissions Screen"
    override fun getScreenName(): String = screenNameText

    public override fun isPermissionGranted(): Boolean = !setupPermissions.hasMissingRuntimePermissions()

    override fun checkPermission() {
        // Polling restarts before the check so it keeps running whenever permissions are still
        // missing.
        restartPolling()
        if (isPermissionGranted()) {
            stopSetupPolling()
            successChannel.value = Event(Unit)
        }
    }

    override fun onButtonClick() {
        // Asks the view to open the permission request, then waits on a background dispatcher for
        // the grant.
        stateChannel.value = Event(PermissionRequest())
        viewModelScope.launch(exceptionHandler + job) {
            withContext(permissionDispatcher) {
                permissionGrantedFlow().collect(object : FlowCollector<Unit> {
                    override suspend fun emit(value: Unit) {
                        stopSetupPolling()
                        // postValue, not value, because this runs off the main thread inside
                        // permissionGrantedFlow collection.
                        successChannel.postValue(Event(Unit))
                    }
                })
            }
        }
    }

    private fun stopSetupPolling() {
        setupPermissions.setPollingEnabled(false)
    }
}
