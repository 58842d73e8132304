package com.zenroza.accessibility.parser.tampering

import accessibility.AppNameInfo
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import events.ShortcutType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class TamperingParsersTest {

    @Before
    fun setUp() {
        AppNameInfo.init(RuntimeEnvironment.getApplication())
    }

    private fun node(viewId: String? = null, text: String? = null, vararg children: AccessibilityNodeInfo) =
        AccessibilityNodeInfo.obtain().apply {
            viewIdResourceName = viewId
            this.text = text
            isVisibleToUser = true
            children.forEach { shadowOf(this).addChild(it) }
        }

    private fun event(type: Int, packageName: String, source: AccessibilityNodeInfo) =
        AccessibilityEvent.obtain(type).apply {
            this.packageName = packageName
            eventTime = 42L
            shadowOf(this).setSourceNode(source)
        }

    @Test
    fun theAppsOwnInfoPageInSettingsIsReportedAsSettingsTampering() {
        val parser = SettingsParser()
        val page = node(children = arrayOf(node("com.android.settings:id/entity_header_title", "Zenroza")))
        val type = AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED

        assertTrue(parser.accepts("com.android.settings", type))
        val parsed = parser.parseEvent(event(type, "com.android.settings", page), emptyList())

        assertEquals(ShortcutType.SETTINGS, parsed?.type)
        assertEquals(42L, parsed?.timestamp)
    }

    @Test
    fun anotherAppsInfoPageIsLeftAlone() {
        val page = node(children = arrayOf(node("com.android.settings:id/entity_header_title", "Calculator")))
        val type = AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED

        assertNull(SettingsParser().parseEvent(event(type, "com.android.settings", page), emptyList()))
    }

    @Test
    fun xiaomiRecentsNeedAllThreeNestedViewsAndAXiaomiDevice() {
        val parser = PopUpViewInRecentTasksXiaomiParser()
        val type = AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
        val full = node("com.miui.home:id/recents_container", null,
            node("com.miui.home:id/recents_decorations", null, node("com.miui.home:id/small_window_list")))
        val withoutList = node("com.miui.home:id/recents_container", null, node("com.miui.home:id/recents_decorations"))

        ShadowBuild.setManufacturer("samsung")
        assertFalse(parser.accepts("com.miui.home", type))
        ShadowBuild.setManufacturer("Xiaomi")
        assertTrue(parser.accepts("com.miui.home", type))
        assertEquals(ShortcutType.POPUP_VIEW, parser.parseEvent(event(type, "com.miui.home", full), null)?.type)
        assertNull(parser.parseEvent(event(type, "com.miui.home", withoutList), null))
    }
}
