package draretec

import app.accessibility.AccessibilityServiceActionsProvider
import events.ShortcutType
import remote.RemoteSource

/**
 * Handles the multi-window ways round the rules (split screen, pop-up windows, picture-in-
 * picture) that the accessibility service detects. It works only while that service runs.
 */
class NetworkMonitor(
    private val blockActions: RemoteSource,
    private val accessibilityServiceActionsProvider: AccessibilityServiceActionsProvider
) {
    fun isEnabled(): Boolean = accessibilityServiceActionsProvider.get() != null

    /**
     * packageName is the app shown in the pop-up window; it is relaunched full screen.
     */
    suspend fun onTamperingEvent(type: ShortcutType, packageName: String?) {
        when (type) {
            ShortcutType.SPLIT_SCREEN,
            ShortcutType.SPLIT_SCREEN_PLACEHOLDER -> blockActions.blockSplit()

            ShortcutType.POPUP_VIEW,
            ShortcutType.POPUP_DRAG -> packageName?.let { blockActions.blockPopup(it) }

            ShortcutType.PIP_SCREEN -> blockActions.blockPictureInPicture()

            else -> Unit
        }
    }
}
