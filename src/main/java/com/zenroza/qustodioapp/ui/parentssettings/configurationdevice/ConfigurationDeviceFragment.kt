/*
 * Shows the device configuration cards screen. It inflates a data-bound layout tied to the
 * injected ConfigurationDeviceViewModel and registers that view model as an observer of the view
 * lifecycle. The first card asks the view model to configure online, the second navigates to the
 * device settings fragment, and the button opens the uninstall prompt through
 * externalScreenNavigation. The view model emits message events as string resource ids, which are
 * shown as long Snackbars.
 */
package com.zenroza.qustodioapp.ui.parentssettings.configurationdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.zenroza.qustodioapp.R
import app.inject2.BaseNavigationFragment
import app.inject2.EventObserver
import app.devicesetup.ConfigurationDeviceViewModel
import app.databinding.CardsLayoutBinding
import extensions.customize
import javax.inject.Inject

class ConfigurationDeviceFragment : BaseNavigationFragment() {
    @Inject internal lateinit var viewModel: ConfigurationDeviceViewModel

    private lateinit var binding: CardsLayoutBinding

    private fun bindClicks() {
        binding.cardFirst.setOnClickListener(::onStopClick)
        binding.cardSecond.setOnClickListener(::onNavigateClick)
        binding.button.setOnClickListener(::onConfirmClick)
    }

    private fun onStopClick(view: View) {
        viewModel.onConfigureOnlineClick()
    }

    private fun onNavigateClick(view: View) {
        findNavController().navigate(R.id.deviceSettingsFragment)
    }

    private fun onConfirmClick(view: View) {
        externalScreenNavigation.uninstallPrompt()
    }

    private fun observeMessages() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // showMessage does not run against a binding from a dead view.
        viewModel.messageEvents.observe(this.viewLifecycleOwner, EventObserver { showMessage(it) })
    }

    private fun showMessage(@StringRes string: Int) {
        val snackbar = Snackbar.make(binding.root, getString(string), Snackbar.LENGTH_LONG)
        snackbar.customize(resources).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here before bindClicks and observeMessages, since both read
        // this lateinit field and would throw if it were unset.
        binding = DataBindingUtil.inflate<CardsLayoutBinding>(inflater, 2131558460, container, false).apply {
            viewModel = this@ConfigurationDeviceFragment.viewModel
            lifecycleOwner = this@ConfigurationDeviceFragment.viewLifecycleOwner
        }
        // The view model follows the view's lifecycle, not the fragment's, so it sees each view
        // creation and destruction.
        this@ConfigurationDeviceFragment.viewLifecycleOwner.lifecycle.addObserver(viewModel)
        bindClicks()
        observeMessages()
        return binding.root
    }
}
