package com.zenroza.qustodioapp.ui.removedevice

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import dialog.ConfirmDialog
import kotlinx.coroutines.launch

/**
 * Asks first, then removes this device from the parent's account, as the parents' settings do;
 * cancelling closes it.
 */
class RemoveDeviceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appName = getString(R.string.app_name)
        ConfirmDialog(this).apply {
            configure(
                getString(R.string.parental_settings_disableprotection_dialog_title, appName),
                getString(R.string.parental_settings_disableprotection_dialog_confirm, appName),
                onPositiveClicked = { remove() }, onNegativeClicked = { finish() }
            )
            setOnCancelListener { finish() }
        }.show()
    }

    private fun remove() {
        lifecycleScope.launch {
            ZenrozaApp.getInstance().statusHolder.remove { finish() }
        }
    }
}
