package app.userrules2

import android.content.Context
import android.content.Intent

/**
 * Tells the app's own receivers (blocker screens, safe networks, call filter) that new rules are
 * stored.
 */
class UserRulesUpdatedBroadcast(private val context: Context) {

    fun send() {
        context.sendBroadcast(Intent(ACTION_DEVICE_RULES_UPDATED).setPackage(context.packageName))
    }

    companion object {
        const val ACTION_DEVICE_RULES_UPDATED = "com.zenroza.qustodioapp.service.DEVICE_RULES_UPDATED"
    }
}
