package com.zenroza.accessibility.parser.tampering

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityWindowInfo
import app.device.AppType
import events.Event2
import events.ShortcutType
import accessibility.parser.EventParser

class SamsungAppsEdgeParser : EventParser() {

    private val parserType = AppType.TAMPERING

    override val supportedVersions: Array<Int> = eventTypes
    override val eventType = parserType

    override val packageNames = vendorNames

    override val ids = identifiers

    /**
     * Both must hold: the event comes from the cocktail bar service package and is a content
     * change.
     */
    override fun matchesPackage(currentPackage: String, eventType: Int) = ids.contains(currentPackage) && supportedVersions.contains(eventType)
    override fun parseEvent(accessibilityEvent: AccessibilityEvent, windows: List<AccessibilityWindowInfo>?): Event2? {

        // Either panel id found under the source counts as a match. A null source yields null.
        accessibilityEvent.source?.let {
            if (it.getFirstByViewId(panelIds) != null)
                return Event2(type = ShortcutType.SAMSUNG_APPSEDGE, timestamp = accessibilityEvent.eventTime)
        }
        return null
    }

    companion object {
        private val panelIds = arrayOf("com.samsung.android.app.cocktailbarservice:id/general_panel_container",
                "com.samsung.android.app.cocktailbarservice:id/panel_description_container")

        private val vendorNames = setOf("samsung")
        private val identifiers = arrayOf("com.samsung.android.app.cocktailbarservice")


        private val eventTypes = arrayOf(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }
}
