/*
 * Generic accessibility onboarding view model. It inherits all behaviour from
 * ActivateAccessibilityViewModel and only supplies its own screenName.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.generic

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.ActivateAccessibilityViewModel

import kotlinx.coroutines.CoroutineDispatcher

class ActivateAccessibilityGenericViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivateAccessibilityViewModel(dispatcher) {

    override var screenName = "Viewed Onboarding Activate Accessibility Screen"
}
