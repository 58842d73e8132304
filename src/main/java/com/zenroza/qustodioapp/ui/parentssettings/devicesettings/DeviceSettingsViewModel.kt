package com.zenroza.qustodioapp.ui.parentssettings.devicesettings

import androidx.lifecycle.MutableLiveData
import com.zenroza.qustodioapp.ui.BaseViewModel
import app.services.SyncDeviceSettings

class DeviceSettingsViewModel(
    private val syncDeviceSettings: SyncDeviceSettings,
) : BaseViewModel() {
    val syncEnabledState = MutableLiveData<Boolean>()
    val backgroundSyncState = MutableLiveData<Boolean>()

    /**
     * Reads the current values once at creation so observers get them right away. Call
     * loadSettings again after a setter, since the setters do not update the LiveData.
     */
    init {
        loadSettings()
    }

    fun setSyncEnabled(enabled: Boolean) = syncDeviceSettings.setPeriodicSyncEnabled(enabled)

    fun setBackgroundSync(enabled: Boolean) = syncDeviceSettings.setBackgroundSyncEnabled(enabled)

    fun loadSettings() {
        syncEnabledState.value = syncDeviceSettings.isPeriodicSyncEnabled()
        backgroundSyncState.value = syncDeviceSettings.isBackgroundSyncEnabled()
    }
}
