/*
 * Accessibility view model that only overrides screenName with a fixed string and passes the
 * dispatcher straight to its base class.
 */
package app.onboarding.ui

import kotlinx.coroutines.CoroutineDispatcher
import ui.accessibility.AccessibilityViewModel

class AccessibilityActivationScreen(
    private val dispatcher: CoroutineDispatcher,
) : AccessibilityViewModel(dispatcher) {
    override val screenName: String
        get() = "Viewed Onboarding Activate Accessibility Samsung Screen"
}
