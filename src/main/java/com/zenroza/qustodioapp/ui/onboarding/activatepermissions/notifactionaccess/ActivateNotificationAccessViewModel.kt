package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePollingPermissionViewModel

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Onboarding step for notification access, using polling to detect the change.
 */
class ActivateNotificationAccessViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivatePollingPermissionViewModel(dispatcher) {
    override fun isPermissionGranted() = !service.isNotificationAccessGranted()

    override val screenName = "Viewed Onboarding Activate Notification access Screen"
}
