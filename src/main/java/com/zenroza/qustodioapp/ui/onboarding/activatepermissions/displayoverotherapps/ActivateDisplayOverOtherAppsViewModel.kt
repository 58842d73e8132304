/*
 * Overlay permission onboarding view model. The permission counts as granted when setupPermissions
 * does not report the overlay as missing.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.displayoverotherapps

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePollingPermissionViewModel

import kotlinx.coroutines.CoroutineDispatcher

class ActivateDisplayOverOtherAppsViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivatePollingPermissionViewModel(dispatcher) {
    override var screenName = "Viewed Onboarding Activate App Supervision Screen"

    override fun isPermissionGranted() = !setupPermissions.isOverlayMissing()
}
