package com.zenroza.accessibility.parser.tampering

import app.device.AppType
import events.ParsedEvent
import events.ShortcutType
import accessibility.parser.EventParser

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityWindowInfo

/**
 * Reports the Xiaomi notification panel appearing, based only on the presence of the systemui
 * notification_panel view under the event source.
 */
class NotificationOverlayPanelParser : EventParser() {

    override val supportedVersions: Array<Int> = arrayOf(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)

    override val eventType: AppType = AppType.TAMPERING

    override val packageNames: Set<String> = setOf("xiaomi")

    override val ids: Array<String> = arrayOf("com.android.systemui")

    override fun matchesPackage(currentPackage: String, sdkVersion: Int): Boolean =
        ids.contains(currentPackage) && supportedVersions.contains(sdkVersion)

    override fun parseEvent(accessibilityEvent: AccessibilityEvent,
                            windows: List<AccessibilityWindowInfo>?): ParsedEvent? {
        val source = accessibilityEvent.source ?: return null
        // Any match inside the source counts; no visibility or text check is made.
        return if (source.getFirstByViewId(panelViewIds) != null) {
            ParsedEvent(ShortcutType.NOTIFICATION_PANEL, eventTime = accessibilityEvent.eventTime)
        } else {
            null
        }
    }

    companion object {
        private val panelViewIds = arrayOf("com.android.systemui:id/notification_panel")
    }
}
