package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.appusage

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivateAppTrackingPermissionViewModel

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Onboarding step for app usage access, built on the app-tracking permission base.
 */
class ActivateAppUsageAccessViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivateAppTrackingPermissionViewModel(dispatcher) {
    override fun isPermissionGranted() = !setupPermissions.isAppUsageAccessGranted()

    /**
     * Analytics label reported when this screen is viewed.
     */
    override val screenName = "Viewed Onboarding Activate App Usage Access Screen"
}
