package com.zenroza.accessibility.parser.tampering

import accessibility.AppNameInfo
import app.device.AppType
import events.ParsedEvent
import events.ShortcutType
import accessibility.parser.EventParser

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo

/**
 * Reports attempts to reach notification settings from the notification panel, either by
 * long-pressing a notification or through one of the EventRule layouts.
 */
class NotificationServicePanelParser : EventParser() {

    override val supportedVersions: Array<Int> = arrayOf(
        AccessibilityEvent.TYPE_VIEW_LONG_CLICKED,
        AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
    )

    override val eventType: AppType = AppType.TAMPERING

    override val ids: Array<String> = arrayOf(
        "com.android.systemui",
        "com.android.settings",
        "com.miui.notification"
    )

    override fun matchesPackage(currentPackage: String, sdkVersion: Int): Boolean =
        ids.contains(currentPackage) && supportedVersions.contains(sdkVersion)

    override fun parseEvent(accessibilityEvent: AccessibilityEvent,
                            windows: List<AccessibilityWindowInfo>?): ParsedEvent? {
        val source = accessibilityEvent.source
        // The long-click check runs first; if the title is not an app notification title, the
        // event still goes through the rules below.
        if (accessibilityEvent.eventType == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED) {
            val isMiuiTitle = source
                ?.getFirstByViewId(titleViewIds)
                ?.text
                .toString()
                .let { AppNameInfo.isAppNotificationTitle(it) }
            if (isMiuiTitle) {
                return ParsedEvent(ShortcutType.SETTINGS_IN_NOTIFICATION_PANEL, eventTime = accessibilityEvent.eventTime)
            }
        }

        // A rule applies only to the event types it accepts, and the first matching rule ends the
        // search.
        val matched = EventRule.rules.any { eventRule ->
            if (source == null) return@any false
            if (!eventRule.matchesEventType(accessibilityEvent)) return@any false
            when (eventRule) {
                is EventRule.ViewIdRule -> matchesViewTreeRule(eventRule, source)
                is EventRule.ResourceRule -> matchesNodeChainRule(eventRule, source)
                is EventRule.XiaomiWindowRule -> matchesModalWindowRule(source)
                is EventRule.XiaomiSettingsRule -> matchesActionBarRule(source)
            }
        }

        return if (matched) {
            ParsedEvent(ShortcutType.SETTINGS_IN_NOTIFICATION_PANEL, eventTime = accessibilityEvent.eventTime)
        } else {
            null
        }
    }

    private fun matchesViewTreeRule(rule: EventRule.ViewIdRule, source: AccessibilityNodeInfo): Boolean =
        source.getAllByViewId(rule.viewIds).any { node -> matchesNodeChainRule(rule, node) }

    private fun matchesNodeChainRule(rule: EventRule.ResourceRule, source: AccessibilityNodeInfo): Boolean =
        source.getAllByViewId(rule.primaryIds).any { wrapper ->
            wrapper.getFirstByViewId(rule.secondaryIds) != null && wrapper.isVisible()
        }

    private fun matchesModalWindowRule(source: AccessibilityNodeInfo): Boolean {
        val modal = source.getFirstByViewId(arrayOf("com.android.systemui:id/modal_window_view"))
        // An open modal menu is not enough by itself; the expanded notification's app name must
        // also be visible under the same source.
        if (modal != null && modal.getFirstByViewId(arrayOf("com.android.systemui:id/modal_menu_title")) != null) {
            val title = source
                .getFirstByViewId(arrayOf("com.android.systemui:id/expanded"))
                ?.getFirstByViewId(arrayOf("android:id/notification_header"))
                ?.getFirstByViewId(arrayOf("android:id/app_name_text"))
            return title?.isVisible() == true
        }
        return false
    }

    private fun matchesActionBarRule(source: AccessibilityNodeInfo): Boolean {
        val root = source.getFirstByViewId(arrayOf("com.android.settings:id/action_bar_overlay_layout"))
        val title = root
            ?.getFirstByViewId(arrayOf("com.android.settings:id/action_bar"))
            ?.getFirstByViewId(arrayOf("com.android.settings:id/action_bar_title"))
        // Both the settings title must be visible and a checkbox must exist in the settings list
        // for a match.
        if (title?.isVisible() != true) return false

        val check = root
            ?.getFirstByViewId(arrayOf("android:id/content"))
            ?.getFirstByViewId(arrayOf("com.android.settings:id/content_parent"))
            ?.getFirstByViewId(arrayOf("android:id/list_container"))
            ?.getFirstByViewId(arrayOf("com.android.settings:id/recycler_view"))
            ?.getFirstByViewId(arrayOf("android:id/checkbox"))
        return check != null
    }

    companion object {
        private val titleViewIds = arrayOf("android:id/title")
    }
}
