package com.zenroza.accessibility.parser.tampering

import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import accessibility.AppNameInfo
import app.device.AndroidVersion
import app.device.AppType
import events.Event2
import events.ShortcutType
import accessibility.parser.EventParser

class SettingsParser : EventParser() {

    private val parserType = AppType.TAMPERING

    override val supportedVersions: Array<Int> = eventTypes
    override val eventType = parserType

    override val ids = SettingsParser.packageNames

    /**
     * ids is the companion packageNames list, so only those packages, and only the three listed
     * event types, reach parseEvent.
     */
    override fun matchesPackage(currentPackage: String, eventType: Int) = ids.contains(currentPackage) && supportedVersions.contains(eventType)

    override fun parseEvent(accessibilityEvent: AccessibilityEvent, windows: List<AccessibilityWindowInfo>?): Event2? {

        // Clicks are matched on the event text first, then on title views under the source. The
        // first hit returns.
        if (accessibilityEvent.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            // Null entries are dropped before matching. checkSpacesIn is true here but not for the
            // title views below.
            accessibilityEvent.text?.filterNotNull()?.let {
                for (text in it) if (AppNameInfo.isAppName(text.toString(), checkSpacesIn = true))
                    return Event2(type = ShortcutType.SETTINGS, timestamp = accessibilityEvent.eventTime)
            }

            accessibilityEvent.source?.let { source ->
                source.getAllByViewId(appTitleIds).onEach {
                    if (AppNameInfo.isAppName(it.text?.toString())) return Event2(type = ShortcutType.SETTINGS, timestamp = accessibilityEvent.eventTime)
                }
            }
        } else {

            // The detail, action bar, main frame and Compose checks run only for content changes.
            // The dialog message check further down runs for window state changes too.
            accessibilityEvent.source?.let { eventNode ->
                //check app details and action bar titles
                if (accessibilityEvent.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                    eventNode.getFirstByViewId(detailsIds)?.let { appDetailTitle ->
                        if (AppNameInfo.isAppName(appDetailTitle.text?.toString()))
                            return Event2(type = ShortcutType.SETTINGS, timestamp = accessibilityEvent.eventTime)
                        // The default title is searched beneath the detail view only when the
                        // detail view's own text did not match.
                        appDetailTitle.getFirstByViewId(defaultTitleIds)?.let {
                            if (AppNameInfo.isAppName(it.text?.toString()))
                                return Event2(type = ShortcutType.SETTINGS, timestamp = accessibilityEvent.eventTime)
                        }
                    }
                    // An action bar whose own text does not match is checked through its direct
                    // TextView children only, not deeper descendants.
                    eventNode.getAllByViewId(actionBarTitleIds).forEach { actionBarTitle ->
                        if (AppNameInfo.isAppName(actionBarTitle.text?.toString(), checkSpacesIn = true)) {
                            // Only the security center title id maps to the autostart type; every
                            // other action bar id maps to SETTINGS.
                            return if (actionBarTitle.viewIdResourceName == "com.miui.securitycenter:id/title")
                                Event2(type = ShortcutType.SETTINGS_AUTOSTART_XIAOMI, timestamp = accessibilityEvent.eventTime)
                            else Event2(type = ShortcutType.SETTINGS, timestamp = accessibilityEvent.eventTime)
                        } else if (actionBarTitle.childCount > 0) {
                            for (i in 0 until actionBarTitle.childCount) {
                                actionBarTitle.getChild(i)?.let {
                                    if (it.className == "android.widget.TextView")
                                        if (AppNameInfo.isAppName(it.text?.toString(), checkSpacesIn = true)) {
                                            return if (actionBarTitle.viewIdResourceName == "com.miui.securitycenter:id/title")
                                                Event2(type = ShortcutType.SETTINGS_AUTOSTART_XIAOMI, timestamp = accessibilityEvent.eventTime)
                                            else Event2(type = ShortcutType.SETTINGS, timestamp = accessibilityEvent.eventTime)
                                        }
                                }

                            }
                        }
                    }

                    //check app name in main frame
                    eventNode.getFirstByViewId(mainFrame)?.findByClassName(textViewClass)?.let {
                        // Uses isAppNameIn on the first TextView under the main frame, unlike the
                        // isAppName checks above.
                        if (it.text?.toString()?.let { text -> AppNameInfo.isAppNameIn(text) } == true) {
                            return Event2(type = ShortcutType.SETTINGS, timestamp = accessibilityEvent.eventTime)
                        }
                    }

                    // Searches from the window root rather than the event source, and only on
                    // UPSIDE_DOWN_CAKE or later.
                    if (AndroidVersion.sdkInt() >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        if (matchesComposeTitle(eventNode.window?.root)) {
                            return Event2(type = ShortcutType.SETTINGS, timestamp = accessibilityEvent.eventTime)
                        }
                    }
                }

                //check title by dialog
                eventNode.getFirstByViewId(messageIds)?.let {
                    if (it.text?.toString()?.let { text -> AppNameInfo.isAppNameIn(text) } == true)
                        return Event2(type = ShortcutType.SETTINGS, timestamp = accessibilityEvent.eventTime)
                }
            }

            // These run even when the source is null because they use the window list. A null list
            // matches neither check.
            if (windows?.let { matchesAdminTitle(it) } == true || windows?.let { matchesDialogMessage(it) } == true)
                return Event2(type = ShortcutType.SETTINGS, timestamp = accessibilityEvent.eventTime)

        }
        return null
    }

    /**
     * Walks content, then a ComposeView, then a TextView inside it. A missing node at any step
     * returns false.
     */
    private fun matchesComposeTitle(eventNode: AccessibilityNodeInfo?): Boolean {
        eventNode?.getFirstByViewId(contentIds)?.let {
            it.findByClassName(composeClassName)?.findByClassName(textViewClass)?.let {
                return it.text?.let { text -> AppNameInfo.isAppNameIn(text) } == true
            }
        }
        return false
    }

    /**
     * Searches only the first active window, along action bar root, content, scroll view, then
     * message. Matching uses isNotificationTitleIn rather than the app-name checks.
     */
    private fun matchesDialogMessage(windows: List<AccessibilityWindowInfo>): Boolean {
        windows.firstOrNull { it.isActive }?.let { activeWindow ->
            activeWindow.root?.getFirstByViewId(actionBarRootIds)?.getFirstByViewId(contentIds)?.getFirstByViewId(scrollViewIds)?.getFirstByViewId(messageIds)?.let {
                it.text?.toString()?.let { text ->
                    return AppNameInfo.isNotificationTitleIn(text)
                }
            }
        }
        return false
    }

    /**
     * Walks the first active window from the custom panel down to the admin name. Any missing
     * node, or no active window, gives false.
     */
    private fun matchesAdminTitle(windows: List<AccessibilityWindowInfo>) =
            windows.firstOrNull { it.isActive }?.root?.getFirstByViewId(customPanelIds)?.getFirstByViewId(activeLayoutIds)?.getFirstByViewId(scrollViewIds)?.getFirstByViewId(adminNameIds)?.let {
                AppNameInfo.isAppName(it.text?.toString())
            } ?: false

    companion object {
        private val detailsIds = arrayOf("com.android.settings:id/all_details",
                "com.miui.securitycenter:id/app_manager_details_applabel",
                "com.android.settings:id/entity_header_title",
                "com.android.permissioncontroller:id/entity_header_title",
                "com.android.settings:id/collpasing_app_bar_extended_title",
                "com.android.settings:id/admin_name")

        private val defaultTitleIds = arrayOf("android:id/title")
        /**
         * Built from defaultTitleIds, so a change there also changes the click check.
         */
        private val appTitleIds = defaultTitleIds + arrayOf("com.android.settings:id/app_title", "com.vivo.appstore:id/manage_app_title")
        private val actionBarTitleIds = arrayOf("miui:id/action_bar_title", "com.samsung.accessibility:id/action_bar", "android:id/action_bar_title",
                "com.android.settings:id/action_bar", "com.android.settings:id/toolbar", "com.amazon.settings:id/fluid_toolbar",
                "com.android.settings:id/action_bar_title_expand", "com.miui.securitycenter:id/title")

        private val mainFrame = arrayOf("com.android.settings:id/main_frame")
        private val messageIds = arrayOf("android:id/message", "miui:id/message", "com.xiaomi.mipicks:id/alertTitle")
        private val customPanelIds = arrayOf("com.android.settings:id/customPanel")
        private val activeLayoutIds = arrayOf("com.android.settings:id/active_layout")
        private val scrollViewIds = arrayOf("com.android.settings:id/admin_scroll_view", "com.android.settings:id/scrollView")
        private val adminNameIds = arrayOf("com.android.settings:id/admin_name")
        private val actionBarRootIds = arrayOf("com.android.settings:id/action_bar_root")
        private val contentIds = arrayOf("android:id/content")
        private val composeClassName = arrayOf("androidx.compose.ui.platform.ComposeView")
        private val textViewClass = arrayOf("android.widget.TextView")

        /**
         * Returned as ids, this list decides which packages pass matchesPackage.
         */
        private val packageNames = arrayOf("com.android.settings", "com.samsung.accessibility", "com.google.android.permissioncontroller", "com.miui.securitycenter",
                "com.android.permissioncontroller", "com.amazon.settings", "com.huawei.systemmanager", "com.miui.cleanmaster", "com.xiaomi.mipicks",
                "com.huawei.appmarket", "com.vivo.appstore", "com.iqoo.secure")

        private val eventTypes = arrayOf(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.TYPE_VIEW_CLICKED, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
    }
}
