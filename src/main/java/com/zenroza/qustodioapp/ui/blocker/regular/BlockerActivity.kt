/*
 * Shows one fragment picked from the AuthReason in the "PARAM_REASON" extra, and keeps the reason,
 * fragment and lifecycle flags in companion fields that every instance shares. onNewIntent stores
 * the intent's reason, then onStart or handleNewIntent asks BlockerPolicy whether it should
 * replace the reason now shown. If it should, createFragment builds the fragment and showFragment
 * puts it in the container. launchOrForward sends a new intent to the resumed instance, or starts
 * the activity when none is active. A rules-update receiver from QPresenter is registered while
 * the activity is started and removed in onStop.
 */
package com.zenroza.qustodioapp.ui.blocker.regular

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.blocker.AuthReason
import app.blocker.BlockerHelper
import app.blocker.DeviceAppEvent
import app.blocker.DeviceLockEvent
import app.blocker.NavigationEvent
import app.blocker.OverlayEvent
import app.blocker.PasswordRequestEvent
import app.blocker.ScheduleEvent
import app.blocker.SystemEvent
import app.blocker.UnlockEvent
import app.blocker2.AppBlockerFragment
import app.crash.CrashReporter
import app.fragment.ReasonFragment
import dagger.Lazy
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.ui.BaseToolbarActivity
import com.zenroza.qustodioapp.ui.panicbutton.livedata.QPresenter
import solbetix.SolbeTixFragment
import device.ChromeOsDetector
import javax.inject.Inject
import ui.text.addFragment
import ui.text.replaceFragment

class BlockerActivity : BaseToolbarActivity() {
    @Inject lateinit var presenter: BlockerPolicy

    @Inject lateinit var timeSolbeTixFragment: Lazy<SolbeTixFragment>

    @Inject lateinit var appBlockerFragment: Lazy<AppBlockerFragment>

    @Inject lateinit var blockerHelper: BlockerHelper

    lateinit var mPoliciesUpdateReceiver: BroadcastReceiver

    /**
     * The fragment and reason are always recorded; the fragment is added to an empty container
     * or replaces the one already shown.
     */
    private fun showFragment(fragment: ReasonFragment) {
        currentFragment = fragment
        activeReason = fragment.reason
        CrashReporter.instance?.logMessage("Fragment ${fragment::class.java.simpleName}")
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) {
            currentFragment?.let { addFragment(this, it, R.id.fragment) }
        } else {
            currentFragment?.let { supportFragmentManager.replaceFragment(it, R.id.fragment) }
        }
    }

    /**
     * Navigation maps to the time fragment, while overlay, schedule and unlock map to the
     * app-blocker fragment. The other four reasons map to null, so nothing is shown and
     * activeReason stays as it was.
     */
    fun createFragment(newBlockerReason: AuthReason, extras: Bundle): ReasonFragment? {
        val currentFragment: ReasonFragment? = when (newBlockerReason) {
            is NavigationEvent -> timeSolbeTixFragment.get()
            is OverlayEvent,
            is ScheduleEvent,
            is UnlockEvent,
            -> appBlockerFragment.get()
            is PasswordRequestEvent,
            is DeviceLockEvent,
            is DeviceAppEvent,
            is SystemEvent,
            -> null
        }

        currentFragment?.withExtras(extras)
        currentFragment?.reason = newBlockerReason
        return currentFragment
    }

    /**
     * This runs while the activity is active, so an equal reason makes isActive() true and gives
     * no replacement; only a reason with priority over the active one swaps the fragment.
     */
    fun handleNewIntent(intent: Intent) {
        onNewIntent(intent)

        if (presenter.shouldReplaceReason(activeReason, intentReason)) {
            val newFragment = createFragment(intentReason, intent.extras ?: Bundle())

            newFragment?.let {
                showFragment(it)
            }
        }
    }

    override fun onBackPressed() {
        externalScreenNavigation.openHomeScreen()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (ChromeOsDetector.isChromeOs()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        creating = true
        setContentView(R.layout.activity_blocker)

        mPoliciesUpdateReceiver = QPresenter.PoliciesUpdateReceiver(presenter, this)

        // Reads the reason of the launching intent so that onStart finds intentReason set.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        // A missing extra, or one of another type, falls back to UnlockEvent.
        intentReason = intent.getSerializableExtra("PARAM_REASON") as? AuthReason ?: UnlockEvent
    }

    override fun onPause() {
        super.onPause()
        visible = false
        creating = false
        // Clearing shown makes isActive() false, so launchOrForward starts the activity instead of
        // forwarding to a paused instance.
        shown = null

        blockerHelper.markBlockerShown()
    }

    override fun onResume() {
        super.onResume()
        creating = false
        shown = this
    }

    override fun onStart() {
        super.onStart()

        // The check runs before visible is set, so isActive() is false here. After onStop has
        // reset activeReason to UnlockEvent, an UnlockEvent intent is equal to it and is still
        // replaced, which gives a fresh fragment on each start.
        if (presenter.shouldReplaceReason(activeReason, intentReason)) {
            val newFragment = createFragment(intentReason, intent?.extras ?: Bundle())

            newFragment?.let {
                showFragment(it)
            }
        }

        visible = true
        val intentFilter = IntentFilter("com.zenroza.qustodioapp.service.DEVICE_RULES_UPDATED")
        ContextCompat.registerReceiver(application, mPoliciesUpdateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        super.onStop()

        // Resets the shared state so the next start treats any reason as new to show.
        activeReason = UnlockEvent
        currentFragment = null

        try {
            application.unregisterReceiver(mPoliciesUpdateReceiver)
        } catch (_: Exception) {
            // The receiver may not be registered
        }

        visible = false
    }

    companion object {
        private var currentFragment: ReasonFragment? = null

        private var visible = false
        /**
         * True only between onResume and onPause: visible is set in onStart and shown in onResume,
         * and onPause clears both.
         */
        private val active get() = visible && shown != null

        private var shown: BlockerActivity? = null
        private var creating = false

        private var intentReason: AuthReason = UnlockEvent
        var activeReason: AuthReason = intentReason
            private set

        fun isActive() = active

        fun launchOrForward(newIntent: Intent) {
            if (isActive()) {
                shown?.handleNewIntent(newIntent)
            } else {
                ZenrozaApp.getInstance().baseContext.startActivity(newIntent)
            }
        }
    }
}
