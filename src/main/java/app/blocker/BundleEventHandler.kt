package app.blocker

import android.os.Bundle

/**
 * Turns the bundle of a block event into the reason BlockerHelper shows, and hands the bundle on
 * as the blocker's extras.
 */
object BundleEventHandler {
    private const val BLOCKED_APP_PACKAGE = "com.zenroza.qustodioapp.BLOCKED_APP_PACKAGE"
    private const val TIME_BLOCK_APP = "com.zenroza.qustodioapp.TIME_BLOCK_APP"
    private const val TIME_BLOCK = "com.zenroza.qustodioapp.TIME_BLOCK"
    private const val OUTGOING_CALL = "com.zenroza.qustodioapp.EXTRA_BLOCK_OUTGOING_PHONE_CALL_REQUEST"

    /**
     * A time block becomes a ScheduleEvent, with the TIME_BLOCK flag the app blocker screen reads;
     * a stopped outgoing call a DeviceAppEvent; a protected package a PasswordRequestEvent; any
     * other package an OverlayEvent. A bundle naming none of these shows nothing.
     */
    fun reasonFor(bundle: Bundle, packages: Set<String>): AuthReason? {
        val packageName = bundle.getString(BLOCKED_APP_PACKAGE)
        return when {
            bundle.getBoolean(TIME_BLOCK_APP) -> {
                bundle.putBoolean(TIME_BLOCK, true)
                ScheduleEvent
            }
            bundle.getBoolean(OUTGOING_CALL) -> DeviceAppEvent
            packageName.isNullOrEmpty() -> null
            packageName in packages -> PasswordRequestEvent
            else -> OverlayEvent
        }
    }

    suspend fun handle(bundle: Bundle, helper: BlockerHelper, uptime: Long, packages: Set<String>) {
        val reason = reasonFor(bundle, packages) ?: return
        helper.blockApp(
            reason,
            bundle = bundle,
            uptime = uptime,
            packageName = bundle.getString(BLOCKED_APP_PACKAGE),
            packages = packages
        )
    }
}
