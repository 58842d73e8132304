package com.zenroza.qustodioapp.screentime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import device.ChromeOsDetector
import di.factory.ScreenTime

class ScreenStateReceiver(private val screenTime: ScreenTime) : BroadcastReceiver() {
    companion object {
        private val TAG = ScreenStateReceiver::class.java.simpleName
        private val ACTIONS = listOf(
            Intent.ACTION_SHUTDOWN,
            Intent.ACTION_SCREEN_OFF,
            Intent.ACTION_SCREEN_ON,
            // On ChromeOS, ACTION_SCREEN_ON is reported as ACTION_USER_PRESENT so that an
            // unlock event is generated.
            Intent.ACTION_USER_PRESENT
        )

        /**
         * Adds every entry of ACTIONS, so the filter and the check in onReceive always match.
         */
        fun createIntentFilter(): IntentFilter {
            val filter = IntentFilter()
            for (action in ACTIONS) {
                filter.addAction(action)
            }

            filter.priority = 100

            return filter
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "Screen state received: ${intent.action}")

        // Actions outside ACTIONS are ignored even if delivered.
        if (intent.action in ACTIONS) {
            intent.action?.let {
                // Only on ChromeOS is a screen-on forwarded as a user-present event. Elsewhere
                // each action passes to screenTime unchanged.
                if ((it.equals(Intent.ACTION_SCREEN_ON)) && ChromeOsDetector.isChromeOs()) {
                    screenTime.onEvent(Intent.ACTION_USER_PRESENT)
                } else {
                    screenTime.onEvent(it)
                }
            }
        }
    }
}
