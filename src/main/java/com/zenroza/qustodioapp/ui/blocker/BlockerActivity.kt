/*
 * Hosts the blocking screen and picks a time-lock fragment or a general blocking fragment from the
 * BlockReason in the launching intent's PARAM_REASON extra. Most of its state lives in the
 * companion object, so it is shared across instances. onNewIntent records the pending reason,
 * onStart asks the presenter whether to swap to it, and onStop resets the current reason to
 * DefaultBlocker. onResume and onPause set activeInstance, which dispatchIntent uses to send a new
 * intent into the running screen instead of launching another one. A policy-update receiver is
 * registered in onStart and unregistered in onStop.
 */
package com.zenroza.qustodioapp.ui.blocker

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import com.zenroza.common.reporting.ErrorReporter
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import com.zenroza.qustodioapp.ui.BackPressHandler
import com.zenroza.qustodioapp.ui.base.QPresenter
import com.zenroza.qustodioapp.ui.blocker.fragments.BlockingFragment
import com.zenroza.qustodioapp.ui.blocker.fragments.TimeLockDeviceFragment
import com.zenroza.qustodioapp.ui.blocker.fragments.base.BlockerFragment
import com.zenroza.qustodioapp.ui.common.FragmentNavigator
import com.zenroza.qustodioapp.views.BottomBar
import com.zenroza.qustodioapp.workers.UpdatePolicyWorker
import dagger.Lazy
import javax.inject.Inject

class BlockerActivity : BaseActivity() {

    @Inject
    lateinit var timeLockDeviceFragment: Lazy<TimeLockDeviceFragment>
    @Inject
    lateinit var blockingFragment: Lazy<BlockingFragment>

    lateinit var mPoliciesUpdateReceiver: BroadcastReceiver

    @Inject
    lateinit var presenter: BlockerFilter

    override fun onBackPressed() {
        BackPressHandler.handleBackPress(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // resumePending stays true from creation until onResume or onPause clears it, and
        // isResumePending reports it.
        resumePending = true
        startedCount++
        setContentView(R.layout.activity_lock)

        // An empty listener, so the bar's buttons do nothing on this screen.
        findViewById<BottomBar>(R.id.bottomBar).setOnListener(BottomBar.OnButtonClickListener { })

        mPoliciesUpdateReceiver = QPresenter.PoliciesUpdateReceiver(presenter, this)

        // The launch intent takes the same path as later intents, so pendingReason is set before
        // onStart reads it.
        onNewIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // requestedReasons is only written to the log, and it collects every reason requested
        // during this instance's life.
        requestedReasons.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)

        // A missing extra, or one that is not a BlockReason, falls back to DefaultBlocker.
        pendingReason = intent?.getSerializableExtra("PARAM_REASON") as? BlockReason
            ?: DefaultBlocker
        requestedReasons.add(pendingReason)
    }

    override fun onPause() {
        super.onPause()

        started = false
        resumePending = false
        activeInstance = null
    }

    override fun onResume() {
        super.onResume()

        resumePending = false
        activeInstance = this
    }

    override fun onStart() {
        super.onStart()

        resumedCount++
        if (presenter.shouldUpdateReason(currentReason, pendingReason)) {
            val extras = intent?.extras ?: Bundle()
            fragmentForReason(pendingReason, extras)?.let { showFragment(it) }
        }

        started = true
        Log.d(tag, "Started: $startedCount, Resumed: $resumedCount --> PRIO: $pendingReason")
        Log.d(tag, "Requested in same cycle view: ${requestedReasons.map { it.toString() }}")

        // The receiver is registered on the application on every start and is paired with the
        // unregister in onStop.
        application.registerReceiver(mPoliciesUpdateReceiver, IntentFilter(UpdatePolicyWorker.action))
    }

    override fun onStop() {
        super.onStop()

        currentReason = DefaultBlocker
        currentFragment = null

        try {
            // Any exception is ignored, for example when the receiver is not registered at that
            // point.
            application.unregisterReceiver(mPoliciesUpdateReceiver)
        } catch (_: Exception) {
        }

        started = false
    }

    private fun showFragment(newFragment: BlockerFragment) {
        currentFragment = newFragment
        currentReason = newFragment.reason()
        findViewById<BottomBar>(R.id.bottomBar).run {
            resetBar()
            hideButton(BottomBar.ButtonId.CUSTOM_RIGHT)
        }

        "Fragment ${newFragment::class.java.simpleName}".let {
            Log.d(tag, it)
            ErrorReporter.current()?.logger()?.invoke(it)
        }

        // An empty container gets an add and an occupied one gets a replace. currentFragment was
        // just set non-null, so the let block always runs.
        if (supportFragmentManager.findFragmentById(R.id.fragment_lock) == null) {
            currentFragment?.let { FragmentNavigator.addFragment(this, newFragment, R.id.fragment_lock) }
        } else {
            currentFragment?.let { FragmentNavigator.replaceFragment(this, newFragment, R.id.fragment_lock) }
        }
    }

    fun fragmentForReason(newBlockerReason: BlockReason, extras: Bundle): BlockerFragment? {
        // SettingsUnlockBlocker yields null, and in that case no fragment is shown and the current
        // one stays.
        val fragToShow = when (newBlockerReason) {
            is TimeLockBlocker -> timeLockDeviceFragment.get()
            is AppBlocker -> {
                blockingFragment.get()
            }
            is ContentBlocker -> {
                blockingFragment.get()
            }
            is DefaultBlocker -> blockingFragment.get()
            is SettingsUnlockBlocker -> null
        }

        // Dagger's Lazy returns the same instance on each get, so this rebinds extras and reason
        // on the one fragment object per Lazy.
        fragToShow?.bindExtras(extras)
        fragToShow?.bindReason(newBlockerReason)

        return fragToShow
    }

    /**
     * Called by dispatchIntent while the screen is active. Unlike the onStart path, it applies the
     * new fragment at once.
     */
    fun handleNewIntent(intent: Intent) {
        onNewIntent(intent)
        if (presenter.shouldUpdateReason(currentReason, pendingReason)) {
            val extras = intent.extras ?: Bundle()
            fragmentForReason(pendingReason, extras)?.let { showFragment(it) }
        }
    }

    private val requestedReasons = ArrayList<BlockReason>()

    companion object {

        private var startedCount = 0

        private var resumedCount = 0

        private var currentFragment: BlockerFragment? = null

        private var activeInstance: BlockerActivity? = null

        private var pendingReason: BlockReason = DefaultBlocker

        private var currentReason: BlockReason = DefaultBlocker

        private var started = false

        private var resumePending = false

        private val tag = BlockerActivity::class.java.simpleName

        // This is true only after onStart finishes and onResume has run, and it stays true until
        // onPause.
        fun isBlockerActive(): Boolean = started && activeInstance != null

        fun isResumePending(): Boolean = resumePending

        fun getCurrentReason(): BlockReason = currentReason

        // When the screen is not active, the intent is launched through the application's base
        // context, which is not an activity.
        fun dispatchIntent(newIntent: Intent) {
            if (isBlockerActive())
                activeInstance?.handleNewIntent(newIntent)
            else
                ZenrozaApp.getInstance().baseContext.startActivity(newIntent)
        }
    }
}
