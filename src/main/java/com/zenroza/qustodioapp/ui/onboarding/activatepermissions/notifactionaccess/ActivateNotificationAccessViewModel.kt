/*
 * Notification access onboarding view model. It is granted when the inherited service does not
 * report the notification listener as disabled, and the check is a suspend function.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess

import app.onboarding.activatepermission.ActivatePollingPermissionViewModel

import kotlinx.coroutines.CoroutineDispatcher

class ActivateNotificationAccessViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivatePollingPermissionViewModel(dispatcher) {
    override suspend fun isPermissionGranted() = !service.isNotificationListenerDisabled()

    override val screenName = "Viewed Onboarding Activate Notification access Screen"
}
