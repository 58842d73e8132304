/*
 * Keeps one resumed flag for all blocker activities together: any subclass instance sets it in
 * onResume and clears it in onPause and onStop, and callers read it through the companion or a
 * ResumedAccessor.
 */
package com.zenroza.qustodioapp.ui.blocker.regular

import dagger.android.support.DaggerAppCompatActivity

abstract class BaseBlockerActivity : DaggerAppCompatActivity() {
    override fun onPause() {
        super.onPause()

        resumed = false
    }

    override fun onResume() {
        super.onResume()

        resumed = true
    }

    override fun onStop() {
        super.onStop()

        resumed = false
    }

    companion object {
        private var resumed = false

        val isResumed get() = resumed
    }

    // Instance-level access to the shared resumed flag
    abstract class ResumedAccessor {
        fun isResumed() = BaseBlockerActivity.isResumed
    }
}
