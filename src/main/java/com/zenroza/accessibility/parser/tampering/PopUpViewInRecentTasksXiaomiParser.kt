package com.zenroza.accessibility.parser.tampering

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import app.device.AppType
import events.Event2
import events.ShortcutType
import accessibility.parser.EventParser

class PopUpViewInRecentTasksXiaomiParser : EventParser() {

    private val parserType = AppType.TAMPERING

    override val supportedVersions: Array<Int> = eventTypes
    override val eventType = parserType

    override val packageNames = vendors

    override val ids = launcherPackageNames

    /**
     * Passes only events from the launcher package that are also of a type in supportedVersions.
     * packageNames is not checked here.
     */
    override fun matchesPackage(currentPackage: String, eventType: Int): Boolean {
        return ids.contains(currentPackage) && supportedVersions.contains(eventType)
    }

    override fun parseEvent(accessibilityEvent: AccessibilityEvent, windows: List<AccessibilityWindowInfo>?): Event2? {
        // With no source node there is nothing to search, so the event yields null.
        return accessibilityEvent.source?.let { eventNode ->
            return if (isRecentsOpen(eventNode))
                Event2(type = ShortcutType.POPUP_VIEW, timestamp = accessibilityEvent.eventTime)
            else null
        }
    }

    /**
     * True only when all three views are found, each searched beneath the one found before it:
     * container, then decorations, then the small window list. If any level is missing, the result
     * is false.
     */
    private fun isRecentsOpen(eventNode: AccessibilityNodeInfo) = eventNode
            .getFirstByViewId(recentsContainerIds, 6)
            ?.let {
                it.getFirstByViewId(recentsDecorationsIds, 2)
                        ?.let {
                            it.getFirstByViewId(smallWindowListIds, 2)
                        }
            } != null

    companion object {
        private val recentsContainerIds = arrayOf("com.miui.home:id/recents_container")
        private val recentsDecorationsIds = arrayOf("com.miui.home:id/recents_decorations")
        private val smallWindowListIds = arrayOf("com.miui.home:id/small_window_list")
        private val launcherPackageNames = arrayOf("com.miui.home")
        private val vendors = setOf("xiaomi")
        private val eventTypes = arrayOf(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }
}
