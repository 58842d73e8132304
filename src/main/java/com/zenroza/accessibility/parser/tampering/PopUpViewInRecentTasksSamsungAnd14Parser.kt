package com.zenroza.accessibility.parser.tampering

import app.device.AppType
import events.ParsedEvent
import events.ShortcutType
import accessibility.parser.EventParser

import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_CLICKED
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_LONG_CLICKED
import android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
import android.view.accessibility.AccessibilityWindowInfo

/**
 * This parser detects recent tasks event in Samsung Android 14
 */
class PopUpViewInRecentTasksSamsungAnd14Parser : EventParser() {
    override val supportedVersions: Array<Int> = arrayOf(
        TYPE_WINDOW_CONTENT_CHANGED,
        TYPE_VIEW_LONG_CLICKED,
        TYPE_VIEW_CLICKED
    )

    override val minSdk: Int = Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    override val eventType: AppType = AppType.TAMPERING

    override val packageNames: Set<String> = setOf("samsung")

    /**
     * taskViewOpened is set only by the event just handled, so a navigation bar change must
     * directly follow the task view long click.
     */
    private var taskViewOpened = false
    private var iconSeen = false

    override fun matchesPackage(currentPackage: String, sdkVersion: Int): Boolean =
        supportedVersions.contains(sdkVersion)

    override fun parseEvent(accessibilityEvent: AccessibilityEvent,
                            windows: List<AccessibilityWindowInfo>?): ParsedEvent? {
        // These flags stay unchanged here, so further navigation bar events keep reporting until
        // some other event resets them below.
        val shouldDetect = taskViewOpened && isNavigationBarEvent(accessibilityEvent)
        if (shouldDetect) {
            return ParsedEvent(ShortcutType.RECENT_TASKS, eventTime = accessibilityEvent.eventTime)
        }
        // The content title counts only after a click on the task icon.
        val contentTitleMatch: ParsedEvent? = if (iconSeen) {
            matchContentTitle(accessibilityEvent)
        } else {
            null
        }
        if (contentTitleMatch != null) {
            // Both flags reset after a title match, so a new icon click is needed before the next
            // one.
            taskViewOpened = false
            iconSeen = false
            return contentTitleMatch
        }
        taskViewOpened = isTaskViewEvent(accessibilityEvent)
        // An icon click sets the flag and a click elsewhere clears it; other events keep it only
        // while the task view still shows its icon.
        iconSeen = if (accessibilityEvent.eventType == TYPE_VIEW_CLICKED) {
            isTaskIconEvent(accessibilityEvent)
        } else {
            // Only whether this is null matters; the returned event is discarded.
            val taskIconViewOpened = matchTaskViewIcon(accessibilityEvent)
            // Keep the icon state only while the task view still shows its icon
            taskIconViewOpened != null && iconSeen
        }
        // Always null here, since a match returned above.
        return contentTitleMatch
    }

    private fun isTaskIconEvent(event: AccessibilityEvent): Boolean {
        return event.eventType == TYPE_VIEW_CLICKED &&
            event.source?.viewIdResourceName == "com.sec.android.app.launcher:id/icon"
    }

    private fun isTaskViewEvent(event: AccessibilityEvent): Boolean {
        return event.eventType == TYPE_VIEW_LONG_CLICKED &&
            event.source?.viewIdResourceName == "com.sec.android.app.launcher:id/taskView"
    }

    private fun matchTaskViewIcon(event: AccessibilityEvent): ParsedEvent? {
        event.source
            ?.getFirstByViewId(arrayOf("com.sec.android.app.launcher:id/taskView"))
            ?.getFirstByViewId(arrayOf("com.sec.android.app.launcher:id/icon")) ?: return null
        return ParsedEvent(ShortcutType.RECENT_TASKS, eventTime = event.eventTime)
    }

    private fun matchContentTitle(event: AccessibilityEvent): ParsedEvent? {
        event.source
            ?.getFirstByViewId(arrayOf("com.sec.android.app.launcher:id/content"))
            ?.getFirstByViewId(arrayOf("com.sec.android.app.launcher:id/title")) ?: return null
        return ParsedEvent(ShortcutType.RECENT_TASKS, eventTime = event.eventTime)
    }

    private fun isNavigationBarEvent(event: AccessibilityEvent): Boolean {
        return event.eventType == TYPE_WINDOW_CONTENT_CHANGED &&
            event.source?.viewIdResourceName == "com.android.systemui:id/navigation_bar_view"
    }

    companion object
}
