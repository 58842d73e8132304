package com.zenroza.accessibility.parser.tampering

import app.device.AppType
import events.ParsedEvent
import events.ShortcutType
import accessibility.parser.EventParser

import android.os.SystemClock
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityWindowInfo

/**
 * Reports any window entering picture-in-picture mode, whatever its package.
 */
class PipScreenParser : EventParser() {

    override val supportedVersions: Array<Int> = arrayOf(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)

    override val eventType: AppType = AppType.TAMPERING

    override fun matchesPackage(currentPackage: String, sdkVersion: Int): Boolean =
        supportedVersions.contains(sdkVersion)

    override fun parseEvent(accessibilityEvent: AccessibilityEvent,
                            windows: List<AccessibilityWindowInfo>?): ParsedEvent? {
        val window = accessibilityEvent.source?.window ?: return null
        // After a report, events with an eventTime at or before that moment are ignored, so one
        // PiP window is not reported again for each content change.
        val comesLater = lastPipTime < 0 || lastPipTime < accessibilityEvent.eventTime
        return if (comesLater && window.isInPictureInPictureMode) {
            // Stored on the uptime clock, the same time base as AccessibilityEvent.eventTime, so
            // the two can be compared directly.
            lastPipTime = SystemClock.uptimeMillis()
            ParsedEvent(ShortcutType.PIP_SCREEN, eventTime = accessibilityEvent.eventTime)
        } else {
            null
        }
    }

    /**
     * -1 means nothing reported yet; this state is per parser instance.
     */
    private var lastPipTime = -1L
}
