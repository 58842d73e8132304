package app.windows

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import restrictions.AppRestriction

@RunWith(RobolectricTestRunner::class)
class AccessibilityWindowScannerTest {

    private val displayUtils = DisplayUtils(RuntimeEnvironment.getApplication())
    private val scanner = AccessibilityWindowScanner(displayUtils)

    private fun window(packageName: String, width: Int, height: Int, type: Int = AccessibilityWindowInfo.TYPE_APPLICATION) =
        AccessibilityWindowInfo.obtain().apply {
            val bounds = Rect(0, 0, width, height)
            val root = AccessibilityNodeInfo.obtain().apply {
                this.packageName = packageName
                setBoundsInWindow(bounds)
            }
            shadowOf(this).setType(type)
            shadowOf(this).setRoot(root)
            shadowOf(this).setBoundsInScreen(bounds)
        }

    @Test
    fun aSmallWindowOverAnotherAppIsAnOverlayUnlessItsAppAlsoFillsTheScreen() {
        val screen = displayUtils.getUsableScreenSize()
        val game = window("com.example.game", screen.width, screen.height)
        val floating = window("com.example.chat", screen.width / 2, screen.height / 3)
        val ownDialog = window("com.example.game", screen.width / 2, screen.height / 3)

        assertEquals(
            setOf(AppRestriction.NoAppRestriction("com.example.game"), AppRestriction.OverlayWindowState("com.example.chat")),
            scanner.getVisibleWindowStates(listOf(game, floating))
        )
        assertEquals(
            setOf(AppRestriction.NoAppRestriction("com.example.game")),
            scanner.getVisibleWindowStates(listOf(game, ownDialog))
        )
    }

    @Test
    fun aSplitScreenDividerAllowsTheWindowsAround() {
        val screen = displayUtils.getUsableScreenSize()
        val divider = window("com.android.systemui", screen.width, 8, AccessibilityWindowInfo.TYPE_SPLIT_SCREEN_DIVIDER)
        val half = window("com.example.chat", screen.width, screen.height / 2)

        assertEquals(setOf(AppRestriction.AllowedAppRestriction), scanner.getVisibleWindowStates(listOf(half, divider)))
    }
}
