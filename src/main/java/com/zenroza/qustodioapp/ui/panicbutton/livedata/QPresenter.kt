/*
 * Base for presenters that get an ActivityTracker injected when they are constructed.
 * PoliciesUpdateReceiver forwards a rules-updated broadcast to the presenter's onRulesUpdated,
 * passing the activity it was built with.
 */
package com.zenroza.qustodioapp.ui.panicbutton.livedata

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.Injector
import javax.inject.Inject
import tracking.ActivityTracker

abstract class QPresenter() {
    @Inject
    lateinit var timeRestrictionsEngine: ActivityTracker

    init {
        // This runs in the base init block, so the field is set before any subclass initializer
        // runs.
        Injector.component.injectQPresenter(this)
    }

    abstract fun onRulesUpdated(activity: Activity)

    class PoliciesUpdateReceiver(
        private val presenter: QPresenter,
        private val activity: Activity
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents with any other action are ignored.
            when (intent.action) {
                "com.zenroza.qustodioapp.service.DEVICE_RULES_UPDATED" -> presenter.onRulesUpdated(activity)
            }
        }
    }
}
