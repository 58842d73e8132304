package app.accessibility

import app.suppliers.RuleCollectionProvider
import com.zenroza.qustodioapp.accessibility.AccessibilityService

/**
 * The running accessibility service, for its global actions and the window states it last saw;
 * null while the service is not connected.
 */
class AccessibilityServiceActionsProvider : RuleCollectionProvider {
    override fun get(): AccessibilityService? = AccessibilityService.instance
}
