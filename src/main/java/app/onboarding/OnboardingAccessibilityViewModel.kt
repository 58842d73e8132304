/*
 * Onboarding variant of the accessibility view model whose screenName always returns a fixed
 * analytics event name.
 */
package app.onboarding

import kotlinx.coroutines.CoroutineDispatcher
import ui.accessibility.AccessibilityViewModel

class OnboardingAccessibilityViewModel(private val dispatcher: CoroutineDispatcher) : AccessibilityViewModel(dispatcher) {
    override val screenName: String
        get() = analyticsEventName

    private var analyticsEventName: String = "Viewed Onboarding Activate Accessibility Screen"
}
