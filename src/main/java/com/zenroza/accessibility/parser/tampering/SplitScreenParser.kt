package com.zenroza.accessibility.parser.tampering

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityWindowInfo
import app.device.AppType
import app.device.DeviceManufacturer
import events.Event2
import events.ShortcutType
import accessibility.parser.EventParser

class SplitScreenParser : EventParser() {

    private val parserType = AppType.TAMPERING
    override val supportedVersions: Array<Int> = eventTypes
    override val eventType = parserType

    /**
     * Every package passes; only the event type is filtered.
     */
    override fun matchesPackage(currentPackage: String, eventType: Int) = supportedVersions.contains(eventType)
    override fun parseEvent(accessibilityEvent: AccessibilityEvent, windows: List<AccessibilityWindowInfo>?): Event2? {

        // Matches when any window in the list is a split screen divider. A null list matches
        // nothing.
        if (accessibilityEvent.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            windows?.let {
                it.forEach {
                    if (it.type == AccessibilityWindowInfo.TYPE_SPLIT_SCREEN_DIVIDER)
                        return Event2(type = ShortcutType.SPLIT_SCREEN, timestamp = accessibilityEvent.eventTime)
                }
            }
        } else if (accessibilityEvent.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            // Content changes are checked only on Huawei or Google devices; any other manufacturer
            // returns null. Huawei is tested first.
            if (DeviceManufacturer.isManufacturer("huawei")) {
                accessibilityEvent.source?.let { eventNode ->
                    if (eventNode.getFirstByViewId(huaweiSplitScreenIds) != null)
                        return Event2(type = ShortcutType.SPLIT_SCREEN, timestamp = accessibilityEvent.eventTime)
                }
            } else if (DeviceManufacturer.isManufacturer("google")) {
                accessibilityEvent.source?.let { eventNode ->
                    if (eventNode.getFirstByViewId(googleSplitScreenIds) != null)
                        // The Google placeholder reports SPLIT_SCREEN_PLACEHOLDER, not the
                        // SPLIT_SCREEN type used for the divider and the Huawei drag bar.
                        return Event2(type = ShortcutType.SPLIT_SCREEN_PLACEHOLDER, timestamp = accessibilityEvent.eventTime)
                }
            }
        }
        return null
    }

    companion object {
        private val huaweiSplitScreenIds = arrayOf("androidhwext:id/hw_multiwindow_split_screen_drag_bar")
        private val googleSplitScreenIds = arrayOf("com.google.android.apps.nexuslauncher:id/split_placeholder")

        private val eventTypes = arrayOf(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }
}
