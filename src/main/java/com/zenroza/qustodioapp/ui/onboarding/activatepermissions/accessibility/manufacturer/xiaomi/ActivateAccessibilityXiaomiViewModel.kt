/*
 * Xiaomi accessibility onboarding view model built on AccessibilityViewModel, differing only by
 * its read-only screenName.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.xiaomi

import ui.accessibility.AccessibilityViewModel

import kotlinx.coroutines.CoroutineDispatcher

class ActivateAccessibilityXiaomiViewModel(
    private val dispatcher: CoroutineDispatcher
) : AccessibilityViewModel(dispatcher) {

    override val screenName = "Viewed Onboarding Activate Accessibility Xiaomi Screen"
}
