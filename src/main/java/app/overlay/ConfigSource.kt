package app.overlay

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.blocker.AuthReason
import app.blocker.DeviceAppEvent
import app.blocker.DeviceLockEvent
import app.blocker.NavigationEvent
import app.blocker.OverlayEvent
import app.blocker.PasswordRequestEvent
import app.blocker.ScheduleEvent
import app.blocker.SystemEvent
import app.blocker.UnlockEvent
import app.blocker2.AppBriteTia
import britetia.ReasonOverlayBlocker
import com.zenroza.qustodioapp.ui.blocker.overlay.OverlayBlocker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import solbetix.SolbeTixOverlay

/**
 * Shows the overlay blockers, one at a time: a new one takes the place of the one on screen.
 */
class ConfigSource(
    private val context: Context,
    private val mainDispatcher: CoroutineDispatcher
) {
    @Volatile
    private var current: OverlayBlocker? = null

    fun isOverlayShowing(): Boolean = current != null

    /**
     * True while an overlay of the same or a higher rank than reason is up.
     */
    fun isBlockerShown(reason: AuthReason): Boolean =
        current?.let { !reason.hasPriorityOver(it.reason) } ?: false

    suspend fun showBlocker(reason: AuthReason, bundle: Bundle?) {
        withContext(mainDispatcher) {
            val overlay = createOverlay(reason, bundle)
            current?.dismiss()
            current = overlay
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            overlay.show(context, windowManager) { dismissed ->
                if (current === dismissed) current = null
            }
        }
    }

    suspend fun dismissBlocker() {
        withContext(mainDispatcher) { current?.dismiss() }
    }

    private fun createOverlay(reason: AuthReason, bundle: Bundle?): OverlayBlocker = when (reason) {
        is NavigationEvent -> SolbeTixOverlay(
            reason,
            bundle?.takeIf { it.containsKey(TIME_BLOCK_SCREEN_ID) }?.getInt(TIME_BLOCK_SCREEN_ID)
        )
        is OverlayEvent,
        is ScheduleEvent,
        is DeviceAppEvent,
        is UnlockEvent -> AppBriteTia(reason, bundle)
        is SystemEvent,
        is DeviceLockEvent,
        is PasswordRequestEvent -> ReasonOverlayBlocker(reason)
    }

    private companion object {
        const val TIME_BLOCK_SCREEN_ID = "TIME_BLOCK_DEVICE_SCREEN_ID"
    }
}
