package com.zenroza.accessibility.parser.tampering

import android.view.accessibility.AccessibilityEvent

/**
 * Layouts through which the notification panel leads to an app's notification settings.
 * NotificationServicePanelParser tries them in the order of rules.
 */
sealed class EventRule(private val eventTypes: Set<Int>) {

    fun matchesEventType(event: AccessibilityEvent): Boolean = event.eventType in eventTypes

    /**
     * A visible node with one of primaryIds holding a node with one of secondaryIds.
     */
    open class ResourceRule(
        val primaryIds: Array<String>,
        val secondaryIds: Array<String>,
        eventTypes: Set<Int>
    ) : EventRule(eventTypes)

    /**
     * A ResourceRule looked for only under the nodes with one of viewIds.
     */
    class ViewIdRule(
        val viewIds: Array<String>,
        primaryIds: Array<String>,
        secondaryIds: Array<String>,
        eventTypes: Set<Int>
    ) : ResourceRule(primaryIds, secondaryIds, eventTypes)

    object XiaomiWindowRule : EventRule(setOf(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED))

    object XiaomiSettingsRule : EventRule(setOf(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED))

    companion object {
        private val contentChanged = setOf(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)

        val rules: List<EventRule> = listOf(
            // The settings controls a long-pressed notification opens in place
            ResourceRule(
                arrayOf("com.android.systemui:id/notification_guts"),
                arrayOf("com.android.systemui:id/info", "com.android.systemui:id/app_settings"),
                contentChanged
            ),
            // The same controls inside the expanded panel's notification list
            ViewIdRule(
                arrayOf("com.android.systemui:id/notification_stack_scroller"),
                arrayOf("com.android.systemui:id/notification_guts", "com.android.systemui:id/notification_controls"),
                arrayOf("com.android.systemui:id/pkg_name", "com.android.systemui:id/app_name"),
                contentChanged
            ),
            XiaomiWindowRule,
            XiaomiSettingsRule
        )
    }
}
