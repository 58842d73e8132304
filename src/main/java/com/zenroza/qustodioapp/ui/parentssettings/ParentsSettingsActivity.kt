/*
 * Parent settings screen built on a navigation toolbar activity, which closes itself when paused
 * while the injected SyncDeviceSettings reports a locked configuration.
 */
package com.zenroza.qustodioapp.ui.parentssettings

import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseNavToolbarActivity
import javax.inject.Inject
import app.services.SyncDeviceSettings

class ParentsSettingsActivity : BaseNavToolbarActivity() {

    @Inject lateinit var syncDeviceSettings: SyncDeviceSettings

    override val layoutResId: Int = 2131820545

    override val toolbarResId: Int = R.id.toolbar

    override val menuIds: Set<Int> by lazy { createMenuIds() }

    private fun createMenuIds() = setOf(toolbarResId)

    override fun onPause() {
        // finish() is requested before the base onPause runs, so a locked screen is not left open
        // behind the user.
        if (syncDeviceSettings.isConfigurationLocked) finish()
        super.onPause()
    }
}
