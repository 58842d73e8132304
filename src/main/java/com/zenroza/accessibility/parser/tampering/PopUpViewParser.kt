package com.zenroza.accessibility.parser.tampering

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityWindowInfo
import app.device.AppType
import app.device.DeviceManufacturer
import events.Event2
import events.ShortcutType
import accessibility.parser.EventParser

class PopUpViewParser : EventParser() {

    private val parserType = AppType.TAMPERING

    override val supportedVersions: Array<Int> = eventTypes
    override val eventType = parserType

    override val packageNames = vendors

    /**
     * Every package passes; only the event type is filtered, so the checks in parseEvent do all
     * the narrowing.
     */
    override fun matchesPackage(currentPackage: String, eventType: Int) = supportedVersions.contains(eventType)
    override fun parseEvent(accessibilityEvent: AccessibilityEvent, windows: List<AccessibilityWindowInfo>?): Event2? {

        // The Samsung checks run first. When none of them return, the event still falls through to
        // the generic pop-up check below.
        if (DeviceManufacturer.isManufacturer("samsung")) {
            // A long click counts as a drag when it comes from the cocktail bar package or when
            // its source contains the launcher snapshot view.
            if (accessibilityEvent.eventType == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED) {

                if (accessibilityEvent.packageName == samsungCocktailBarPackage) {

                    return Event2(type = ShortcutType.POPUP_DRAG, timestamp = accessibilityEvent.eventTime)
                }

                if (accessibilityEvent.source?.getFirstByViewId(samsungSnapshotViewIds) != null)
                    return Event2(type = ShortcutType.POPUP_DRAG, timestamp = accessibilityEvent.eventTime)

            } else if (accessibilityEvent.source
                            ?.getFirstByViewId(samsungPopUpViewIds) != null)
                return Event2(type = ShortcutType.POPUP_DRAG, timestamp = accessibilityEvent.eventTime)
        }

        // Long clicks never match here; only window state and content changes are checked for the
        // pop-up view ids.
        if (accessibilityEvent.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || accessibilityEvent.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            accessibilityEvent.source?.let {
                if (it.getFirstByViewId(popUpViewIds) != null) {
                    return Event2(type = ShortcutType.POPUP_VIEW, timestamp = accessibilityEvent.eventTime)
                }
            }
        }
        return null
    }

    companion object {
        private val samsungPopUpViewIds = arrayOf("com.samsung.android.app.appsedge:id/description",
                "com.android.systemui:id/dragarea_view")
        private val samsungCocktailBarPackage = "com.samsung.android.app.cocktailbarservice"
        private val samsungSnapshotViewIds = arrayOf("com.sec.android.app.launcher:id/snapshot")
        private val popUpViewIds = arrayOf("android:id/trans_window",
                "android:id/maximize_window",
                "com.samsung.android.framework.res:id/maximize_window",
                "androidhwext:id/hw_multiwindow_center_drag_bar")

        private val vendors = setOf("samsung", "huawei")

        private val eventTypes = arrayOf(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED)
    }
}
