package app.di2

import L8.F_2
import ui.accessibility.AccessibilityViewModel

class AccessibilityOnboardingScreen(private val dispatcher: F_2) : AccessibilityViewModel(dispatcher) {
    /**
     * Exact literal overriding screenName; every reader of screenName receives this text.
     */
    override val screenName: String = "Viewed Onboarding Activate Accessibility Android Stock Screen"
}
