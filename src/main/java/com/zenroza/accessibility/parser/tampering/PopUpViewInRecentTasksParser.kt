package com.zenroza.accessibility.parser.tampering

import app.device.AndroidVersion
import app.device.AppType
import app.device.DeviceManufacturer
import events.ParsedEvent
import events.ShortcutType
import accessibility.parser.EventParser

import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityWindowInfo

/**
 * Reports the recent-tasks pop-up on Samsung and Xiaomi launchers, whatever package the event
 * comes from.
 */
class PopUpViewInRecentTasksParser : EventParser() {
    override val supportedVersions: Array<Int> = arrayOf(
        AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
        AccessibilityEvent.TYPE_VIEW_LONG_CLICKED
    )

    override val eventType: AppType = AppType.TAMPERING

    override val packageNames: Set<String> = setOf("samsung", "xiaomi")

    override fun matchesPackage(currentPackage: String, sdkVersion: Int): Boolean =
        supportedVersions.contains(sdkVersion)

    /**
     * Samsung above Android 13 (API 33) is left to PopUpViewInRecentTasksSamsungAnd14Parser, whose
     * minSdk is Android 14; other manufacturers stay enabled on every version.
     */
    override fun isEnabled(): Boolean =
        AndroidVersion.sdkInt() <= Build.VERSION_CODES.TIRAMISU || !DeviceManufacturer.isManufacturer("samsung")

    override fun parseEvent(accessibilityEvent: AccessibilityEvent,
                            windows: List<AccessibilityWindowInfo>?): ParsedEvent? {
        return when (accessibilityEvent.eventType) {
            AccessibilityEvent.TYPE_VIEW_LONG_CLICKED -> {
                val source = accessibilityEvent.source
                // On a long click, either the Samsung task icon or the Xiaomi task header under
                // the source counts.
                if (source != null
                    && source.getFirstByViewId(taskViewIds) != null) {
                    ParsedEvent(ShortcutType.RECENT_TASKS, eventTime = accessibilityEvent.eventTime)
                } else {
                    null
                }
            }
            else -> {
                matchRecentTaskEvent(accessibilityEvent)
            }
        }
    }

    private fun matchRecentTaskEvent(event: AccessibilityEvent): ParsedEvent? {
        // Only the Samsung launcher views are checked for content and state changes.
        val taskNameView =
            event.source?.getFirstByViewId(arrayOf("com.sec.android.app.launcher:id/task_icon_and_name"))
        if (taskNameView != null) {
            return ParsedEvent(ShortcutType.RECENT_TASKS, eventTime = event.eventTime)
        }

        val settingsShortcutClassName =
            event.source?.getFirstByViewId(arrayOf("com.sec.android.app.launcher:id/menu_option_layout"))?.parent?.className
        // The options menu counts only when its parent is a ScrollView; other parents give null.
        return if (settingsShortcutClassName == "android.widget.ScrollView") {
            ParsedEvent(ShortcutType.RECENT_TASKS, eventTime = event.eventTime)
        } else {
            null
        }
    }

    companion object {
        private val taskViewIds = arrayOf(
            "com.sec.android.app.launcher:id/icon", // Samsung
            "com.miui.home:id/task_view_header" // Xiaomi
        )
    }
}
