/*
 * Gives the accessibility view model a fixed screen name and passes the dispatcher straight to the
 * base class.
 */
package app.di2

import kotlinx.coroutines.CoroutineDispatcher
import ui.accessibility.AccessibilityViewModel

class AccessibilityOnboardingScreen(private val dispatcher: CoroutineDispatcher) : AccessibilityViewModel(dispatcher) {
    override val screenName: String = "Viewed Onboarding Activate Accessibility Android Stock Screen"
}
