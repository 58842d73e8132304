package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.motorola

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.ActivateAccessibilityViewModel

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Motorola variant; only the reported screen name differs from the base.
 */
class ActivateAccessibilityMotorolaViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivateAccessibilityViewModel(dispatcher) {

    /**
     * Analytics label reported when this screen is viewed.
     */
    override var screenName = "Viewed Onboarding Activate Accessibility Motorola Screen"
}
