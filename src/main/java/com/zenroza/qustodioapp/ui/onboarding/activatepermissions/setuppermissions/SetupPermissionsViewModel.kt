/*
 * Keeps the enforcer's pending-active flag in step with a permission-setup screen's lifecycle.
 * Resuming sets the flag and turns enforcing on. Pausing clears the flag unless requestRefresh ran
 * first, so leaving for the settings screen keeps it set. The upgrade and setupPermissions fields
 * must be assigned before these callbacks fire.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.inject2.BaseViewModel
import event.Event
import app.permissions.SetupPermissions
import app.upgrade.UpgradeExecutor

abstract class SetupPermissionsViewModel : BaseViewModel() {

    lateinit var upgrade: UpgradeExecutor
    lateinit var setupPermissions: SetupPermissions
    private var pendingSettingsReturn = false
    private val eventsChannel = MutableLiveData<Event<Unit>>()
    val events: LiveData<Event<Unit>>
        get() = eventsChannel

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (!pendingSettingsReturn) {
            setupPermissions.getPendingEnforcerActive().set(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Reset here so that only the pause right after a request is exempt.
        pendingSettingsReturn = false
        setupPermissions.getPendingEnforcerActive().set(true)
        setupPermissions.setEnforcing(true)
    }

    fun requestRefresh() {
        pendingSettingsReturn = true
        eventsChannel.value = Event(Unit)
    }

    fun disableUpgrade() {
        upgrade.setUpgradeFlag(false)
    }
}
