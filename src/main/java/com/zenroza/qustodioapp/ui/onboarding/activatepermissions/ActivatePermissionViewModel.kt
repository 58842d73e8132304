/*
 * Base for onboarding permission screens. A click publishes a fresh PermissionsParameters state
 * event, and checkPermission publishes a success event only when the subclass reports the
 * permission granted. Observers get read-only LiveData, while subclasses write through the
 * protected channels, which return the same backing MutableLiveData.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenroza.qustodioapp.ui.BaseViewModel
import common.Event
import app.onboarding.activatepermission.PermissionsParameters
import app.permissions.SetupPermissions

abstract class ActivatePermissionViewModel : BaseViewModel() {

    /**
     * This is lateinit, so it must be assigned before any click, pause or polling path reads it,
     * or the read throws UninitializedPropertyAccessException.
     */
    protected lateinit var setupPermissions: SetupPermissions

    private val _stateEvents = MutableLiveData<Event<PermissionsParameters>>()
    val stateEvents: LiveData<Event<PermissionsParameters>>
        get() = _stateEvents
    protected val stateChannel: MutableLiveData<Event<PermissionsParameters>> get() = _stateEvents

    private val _successEvents = MutableLiveData<Event<Unit>>()
    val successEvents: LiveData<Event<Unit>>
        get() = _successEvents
    protected val successChannel: MutableLiveData<Event<Unit>> get() = _successEvents

    abstract fun isPermissionGranted(): Boolean

    open fun onButtonClick() {
        _stateEvents.value = Event(PermissionsParameters())
    }

    open fun onRetry() {
    }

    open fun checkPermission() {
        if (isPermissionGranted()) {
            // Setting value must happen on the main thread, so background code posts through
            // successChannel instead.
            _successEvents.value = Event(Unit)
        }
    }
}
