package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.appusage

import app.onboarding.activatepermission.ActivatePollingPermissionViewModel

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Onboarding step for app usage access, using polling to detect the change.
 */
class ActivateAppUsageAccessViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivatePollingPermissionViewModel(dispatcher) {
    override suspend fun isPermissionGranted() = !setupPermissions.isAppUsageAccessMissing()

    /**
     * Analytics label reported when this screen is viewed.
     */
    override val screenName = "Viewed Onboarding Activate App Usage Access Screen"
}
