/*
 * Decides when the blocker's reason is replaced, and closes the blocker when updated rules no
 * longer call for it.
 */
package com.zenroza.qustodioapp.ui.blocker.regular

import android.app.Activity
import app.blocker.AuthReason
import app.blocker.NavigationEvent
import app.blocker.OverlayEvent
import app.inject2.ExternalNavigator
import com.zenroza.qustodioapp.ui.panicbutton.livedata.QPresenter

class BlockerPolicy(private val externalScreenNavigation: ExternalNavigator) : QPresenter() {
    override fun onRulesUpdated(activity: Activity) {
        if (activity is BlockerActivity) {
            val reason = BlockerActivity.activeReason

            // A navigation block stays open while time restrictions or device lock still apply; an
            // overlay block always closes; other reasons are left open.
            when (reason) {
                is NavigationEvent -> {
                    if (!timeRestrictionsEngine.isRestricted() && !timeRestrictionsEngine.isLockDeviceActive()) {
                        externalScreenNavigation.openHomeScreen()
                        activity.finish()
                    }
                }
                is OverlayEvent -> {
                    externalScreenNavigation.openHomeScreen()
                    activity.finish()
                }
                else -> { }
            }
        }
    }

    fun shouldReplaceReason(currBlockerReason: AuthReason, reason: AuthReason?): Boolean =
        Companion.shouldReplace(currBlockerReason, reason)

    companion object {
        // Equal reasons are replaced only when no blocker is active, so a restart shows them
        // again. A different reason replaces the current one only if it has priority over it, and
        // a null new reason never replaces.
        fun shouldReplace(currBlockerReason: AuthReason, reason: AuthReason?) =
            if (currBlockerReason == reason) {
                !BlockerActivity.isActive()
            } else {
                reason?.hasPriorityOver(currBlockerReason) ?: false
            }
    }
}
