/*
 * Samsung accessibility onboarding view model. The enabled flag, grant check and deny tracking
 * come from ActivateAccessibilityViewModel, and only screenName is overridden.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.samsung

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.ActivateAccessibilityViewModel

import kotlinx.coroutines.CoroutineDispatcher

class ActivateAccessibilitySamsungViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivateAccessibilityViewModel(dispatcher) {

    override var screenName = "Viewed Onboarding Activate Accessibility Samsung Screen"
}
