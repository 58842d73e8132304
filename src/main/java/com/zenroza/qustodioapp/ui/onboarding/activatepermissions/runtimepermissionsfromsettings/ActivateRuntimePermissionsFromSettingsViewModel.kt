package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings

import androidx.lifecycle.viewModelScope
import app.inject2.SingleUseHolder
import app.onboarding.activatepermission.ActivatePollingPermissionViewModel
import app.onboarding.activatepermission.PermissionsParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Granted only when no runtime permission is missing; on success polling is switched off and a
 * one-shot continue event is sent.
 */
class ActivateRuntimePermissionsFromSettingsViewModel(dispatcher: CoroutineDispatcher) :
        ActivatePollingPermissionViewModel(dispatcher) {
    private val permissionDispatcher = dispatcher
    private var screenNameText = "Viewed Onboarding Missing Required Permissions Screen"
    override val screenName: String get() = screenNameText

    override suspend fun isPermissionGranted(): Boolean = !setupPermissions.hasMissingPermissions()

    override fun checkPermissionEnabled() {
        // Polling restarts before the check so it keeps running whenever permissions are still
        // missing.
        enablePolling()
        viewModelScope.launch {
            if (isPermissionGranted()) {
                stopSetupPolling()
                continueEvents.value = SingleUseHolder(Unit)
            }
        }
    }

    override fun emitPermissionsReset() {
        // Asks the view to open the app's settings, then waits on a background dispatcher for
        // the grant.
        permissionEventsMutable.value = SingleUseHolder(PermissionsParameters())
        viewModelScope.launch(exceptionHandler + scope) {
            withContext(permissionDispatcher) {
                startPermissionPolling().collect(object : FlowCollector<Unit> {
                    override suspend fun emit(value: Unit) {
                        stopSetupPolling()
                        // postValue, not value, because this runs off the main thread inside
                        // the polling collection.
                        continueEvents.postValue(SingleUseHolder(Unit))
                    }
                })
            }
        }
    }

    /**
     * With every permission granted, the next request is asked in the app again.
     */
    private fun stopSetupPolling() {
        setupPermissions.setPreferenceFlag(false)
    }
}
