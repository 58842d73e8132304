/*
 * Adds pause tracking to polling permission activation. A pause that follows a button click is
 * treated as expected. Any other pause clears the pending enforcer flag.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineDispatcher

abstract class ActivateAppTrackingPermissionViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivatePollingPermissionViewModel(dispatcher) {

    private var wasPaused = false

    override fun onButtonClick() {
        super.onButtonClick()
        wasPaused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // wasPaused is set only by a click and cleared on each resume, so a pause with no click
        // since the last resume clears the flag.
        if (!wasPaused) {
            setupPermissions.getPendingEnforcerActive().set(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super.onResume()
        wasPaused = false
    }
}
