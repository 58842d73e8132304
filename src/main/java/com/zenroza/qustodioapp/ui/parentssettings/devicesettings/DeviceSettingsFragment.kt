/*
 * Shows device settings text and an action button, both bound to the injected
 * DeviceSettingsViewModel. Whenever a settings-synced broadcast arrives, it asks the view model to
 * reload the settings. The receiver is registered in onStart and unregistered in onStop, so
 * reloads only happen while the fragment is started. It is registered as not exported, so
 * broadcasts from other apps do not reach it. The action button opens the uninstall prompt.
 */
package com.zenroza.qustodioapp.ui.parentssettings.devicesettings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import app.inject2.BaseNavigationFragment
import app.databinding.AbstractSettingsBinding
import javax.inject.Inject

class DeviceSettingsFragment : BaseNavigationFragment() {
    @Inject lateinit var viewModel: DeviceSettingsViewModel

    private lateinit var binding: AbstractSettingsBinding

    /**
     * The receiver reacts to every intent it gets, and the filter built in onStart limits those to
     * the settings-synced action.
     */
    private val settingsSyncReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadSettings()
        }
    }

    private fun bindClicks() {
        binding.actionButton.setOnClickListener(::onSyncClick)
    }

    private fun onSyncClick(view: View) {
        externalScreenNavigation.uninstallPrompt()
    }

    private fun bindText() {
        val appName = getString(R.string.app_name)
        binding.title.text = getString(R.string.setting_implementation_title, appName)
        binding.hintText.text = getString(R.string.setting_implementation_subtitle, appName)
        // The description string takes the app name for both of its format arguments.
        binding.footerText.text = getString(R.string.setting_implementation_description, appName, appName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<AbstractSettingsBinding>(inflater, 2131558488, container, false).apply {
            setViewModel(this@DeviceSettingsFragment.viewModel)
            lifecycleOwner = this@DeviceSettingsFragment.viewLifecycleOwner
        }
        this@DeviceSettingsFragment.viewLifecycleOwner.lifecycle.addObserver(viewModel)
        bindText()
        bindClicks()
        return binding.root
    }

    override fun onStop() {
        // This pairs with the registration in onStart, which is skipped along with this call when
        // there is no context.
        context?.unregisterReceiver(settingsSyncReceiver)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        context?.let {
            val filter = IntentFilter("com.zenroza.qustodioapp.managers.SyncDeviceSettings.ACTION_SETTINGS_SYNCED")
            ContextCompat.registerReceiver(it, settingsSyncReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }
}
