/*
 * Turns visible accessibility windows into a set of app restriction states. Only application and
 * split-screen-divider windows are kept. If a divider is present, the whole result is a single
 * AllowedAppRestriction. Otherwise each window becomes ForeignAppRestriction when in
 * picture-in-picture, OverlayWindowState when it has a package and is not full screen on API 29+,
 * or NoAppRestriction. Overlay states whose package also owns a normal window are then dropped.
 * Full-screen checks use DisplayUtils' usable size.
 */
package app.windows

import android.graphics.Rect
import android.util.Size
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import app.device.AndroidVersion
import restrictions.AppRestriction
import restrictions.AppRestriction.ForeignAppRestriction
import restrictions.AppRestriction.NoAppRestriction
import restrictions.AppRestriction.OverlayWindowState

class AccessibilityWindowScanner(private val displayUtils: DisplayUtils) {

    private fun toWindowState(window: AccessibilityWindowInfo) = when {
        window.isInPictureInPictureMode -> ForeignAppRestriction(extractPackageName(window))
        // Picture-in-picture is tested first, so such a window is never reported as an overlay.
        isAndroid10OrLater() && isObscuringWindow(window) -> OverlayWindowState(extractPackageName(window))
        else -> NoAppRestriction(extractPackageName(window))
    }

    private fun isAndroid10OrLater() = AndroidVersion.sdkInt() >= 29

    private fun isObscuringWindow(window: AccessibilityWindowInfo): Boolean =
        extractPackageName(window).isNotEmpty() && !isFullScreen(window)

    private fun isFullScreen(window: AccessibilityWindowInfo): Boolean {
        // On API 34+, a window that has a root uses the root node's bounds within its window.
        // Older versions, or a missing root, fall back to the window's bounds on screen.
        val windowSize = window.root?.takeIf { isAndroid14OrLater() }?.let { getNodeSize(it) } ?: getWindowSize(window)
        val screenSize = displayUtils.getUsableScreenSize()
        // With a usable size of 1080x2320, a 1080x1200 phone window fails the height test and is
        // not full screen. On a tablet only height counts, so a narrower split window 2320 tall
        // still passes.
        return if (displayUtils.isTablet()) {
            windowSize.height >= screenSize.height
        } else {
            windowSize.width >= screenSize.width && windowSize.height >= screenSize.height
        }
    }

    private fun isAndroid14OrLater() = AndroidVersion.sdkInt() >= 34

    private fun getWindowSize(window: AccessibilityWindowInfo) = with(Rect()) {
        window.getBoundsInScreen(this)
        Size(width(), height())
    }

    private fun getNodeSize(node: AccessibilityNodeInfo) = with(Rect()) {
        node.getBoundsInWindow(this)
        Size(width(), height())
    }

    private fun extractPackageName(window: AccessibilityWindowInfo) = window.root?.packageName?.toString().orEmpty()

    fun getVisibleWindowStates(windows: List<AccessibilityWindowInfo>): Set<AppRestriction> {
        val visibleWindows = windows.filter { it.type in relevantWindowTypes }
        val statesWindows = when {
            // A visible split-screen divider short-cuts the scan
            visibleWindows.hasSpecialWindowType() -> return setOf(AppRestriction.AllowedAppRestriction)
            else -> visibleWindows.map { toWindowState(it) }
        }
        val normalWindows = statesWindows.filterIsInstance<NoAppRestriction>()
        // If a package shows both an overlay window and a normal window, its overlay state is
        // dropped. toSet then merges equal states.
        return statesWindows.filterNot { it.hasMatchingNormalWindow(normalWindows) }
            .toSet()
    }

    private fun List<AccessibilityWindowInfo>.hasSpecialWindowType() =
        any { window -> window.type == AccessibilityWindowInfo.TYPE_SPLIT_SCREEN_DIVIDER }

    private fun AppRestriction.hasMatchingNormalWindow(visibleWindows: List<NoAppRestriction>): Boolean {
        return this is OverlayWindowState && visibleWindows.any { it.packageName == packageName }
    }

    private companion object {
        val relevantWindowTypes = listOf(
            AccessibilityWindowInfo.TYPE_APPLICATION,
            AccessibilityWindowInfo.TYPE_SPLIT_SCREEN_DIVIDER
        )
    }
}
