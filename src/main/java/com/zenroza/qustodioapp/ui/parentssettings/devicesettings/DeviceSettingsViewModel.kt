package com.zenroza.qustodioapp.ui.parentssettings.devicesettings

import androidx.lifecycle.MutableLiveData
import com.zenroza.qustodioapp.ui.BaseViewModel
import app.services.SyncDeviceSettings

class DeviceSettingsViewModel(
    private val syncDeviceSettings: SyncDeviceSettings,
) : BaseViewModel() {
    val periodicSyncEnabled = MutableLiveData<Boolean>()
    val backgroundSyncEnabled = MutableLiveData<Boolean>()

    /**
     * Reads the current values once at creation so observers get them right away. Call
     * refreshSyncState again after a setter, since the setters do not update the LiveData.
     */
    init {
        refreshSyncState()
    }

    fun setPeriodicSync(enabled: Boolean) = syncDeviceSettings.setPeriodicSyncEnabled(enabled)

    fun setBackgroundSync(enabled: Boolean) = syncDeviceSettings.setBackgroundSyncEnabled(enabled)

    fun refreshSyncState() {
        periodicSyncEnabled.value = syncDeviceSettings.isPeriodicSyncEnabled()
        backgroundSyncEnabled.value = syncDeviceSettings.isBackgroundSyncEnabled()
    }
}
