/*
 * Shared base for accessibility onboarding view models. It publishes a build-flag value in enabled
 * once, at construction. Grant checks ask the inherited service whether the accessibility service
 * is on. Deny clicks are tracked with the caller's option label.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility

import androidx.lifecycle.MutableLiveData

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivateAppTrackingPermissionViewModel

import device.BuildFlags

import kotlinx.coroutines.CoroutineDispatcher

abstract class ActivateAccessibilityViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivateAppTrackingPermissionViewModel(dispatcher) {

    val enabled = MutableLiveData<Boolean>()

    init {
        enabled.value = BuildFlags.isAccessibilityEnabled()
    }

    override fun isPermissionGranted(): Boolean {
        return service.isAccessibilityServiceEnabled()
    }

    fun onDenyClicked(option: String) {
        segmentAnalytics.track("Clicked Deny Accessibility Permission", option)
    }

    companion object
}
