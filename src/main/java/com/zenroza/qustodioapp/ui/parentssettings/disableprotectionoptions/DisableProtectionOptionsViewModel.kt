/*
 * Offers two ways to turn protection off: stopping the service at once through ServiceHelper, or
 * calling SyncDeviceSettings.remove in viewModelScope on the injected dispatcher.
 */
package com.zenroza.qustodioapp.ui.parentssettings.disableprotectionoptions

import androidx.lifecycle.viewModelScope
import com.zenroza.qustodioapp.ui.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.services.SyncDeviceSettings
import app.check.ServiceHelper

class DisableProtectionOptionsViewModel(
    private val serviceHelper: ServiceHelper,
    private val syncDeviceSettings: SyncDeviceSettings,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    fun disableProtectionNow() {
        serviceHelper.stopZenrozaService()
    }

    fun remove(
        navigateToNextView: () -> Unit,
    ) {
        viewModelScope.launch(dispatcher) {
            // The navigation callback is passed on, not called here, so remove decides when it
            // runs.
            syncDeviceSettings.remove(navigateToNextView)
        }

    }

}
