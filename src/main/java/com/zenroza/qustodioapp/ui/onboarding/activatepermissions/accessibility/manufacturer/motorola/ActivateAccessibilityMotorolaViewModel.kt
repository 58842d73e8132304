/*
 * Motorola accessibility onboarding view model. All behaviour comes from AccessibilityViewModel,
 * and only screenName is overridden here.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.motorola

import ui.accessibility.AccessibilityViewModel

import kotlinx.coroutines.CoroutineDispatcher

class ActivateAccessibilityMotorolaViewModel(
    private val dispatcher: CoroutineDispatcher
) : AccessibilityViewModel(dispatcher) {

    override var screenName = "Viewed Onboarding Activate Accessibility Motorola Screen"
}
