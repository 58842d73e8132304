/*
 * Shows the parents' settings screen, whose sections change with the protection status.
 * onCreateView binds the view model into the layout, registers it as a view-lifecycle observer,
 * fills labels, wires clicks and subscribes to the view model's LiveData. Both status streams feed
 * updateStatusViews, which shows one of four sections and relabels cardSecondary. Clicking
 * cardSecondary reads the status from the view model again and chooses between the disable
 * options, a sync or enabling. Remaining-time values rewrite the subtitle of iconRowViews, and
 * lock values enable or disable the activity's content.
 */
package com.zenroza.qustodioapp.ui.parentssettings.mainparentssettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.inject2.BaseErrorFragment
import app.inject2.EventObserver
import com.google.android.material.snackbar.Snackbar
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.model.ZenrozaStatus.eZenrozaStatus
import com.zenroza.qustodioapp.ui.BaseActivity
import app.databinding.ButtonsLayoutBinding
import javax.inject.Inject
import androidx.navigation.fragment.findNavController
import app.parentssettings.mainparentssettings.MainParentsSettingsViewModel
import extensions.customize
import ui.text.parseHtml

class MainParentsSettingsFragment : BaseErrorFragment() {

    private lateinit var binding: ButtonsLayoutBinding

    @Inject
    lateinit var viewModel: MainParentsSettingsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Giving the binding the view model and the view lifecycle owner lets layout expressions
        // read it and update as its LiveData changes.
        binding = DataBindingUtil.inflate<ButtonsLayoutBinding>(inflater, R.layout.main_parents_settings_fragment, container, false).apply {
            setViewModel(this@MainParentsSettingsFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }

        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        setLabels()
        setupClickListeners()
        observeViewModel()

        return binding.root
    }


    private fun updateStatusViews(protectionStatus: ZenrozaStatus.eZenrozaStatus) {

        // Each branch hides three sections and shows one. For example, DELEGATED shows only
        // rowViews. The else branch covers NOT_CONFIGURED and any other status: it shows
        // iconRowViews and gives cardSecondary the "switch" label in the primary color instead of
        // the hint color.
        when (protectionStatus) {
            eZenrozaStatus.ENABLED -> {
                binding.iconRowViews.root.visibility = View.GONE
                binding.iconViews.root.visibility = View.GONE
                binding.rowViews.root.visibility = View.GONE
                binding.rowTextViews.root.visibility = View.VISIBLE

                binding.cardSecondary.setText(R.string.parental_settings_status_button_switch_device)
                binding.cardSecondary.setColorText(R.color.hintTextColor)

            }

            eZenrozaStatus.DELEGATED -> {
                binding.iconRowViews.root.visibility = View.GONE
                binding.rowTextViews.root.visibility = View.GONE
                binding.iconViews.root.visibility = View.GONE
                binding.rowViews.root.visibility = View.VISIBLE

                binding.cardSecondary.setText(R.string.parental_settings_status_button_switch_device)
                binding.cardSecondary.setColorText(R.color.hintTextColor)

            }

            eZenrozaStatus.ENABLED_NOINTERNET_CONNECTION -> {
                binding.iconRowViews.root.visibility = View.GONE
                binding.rowTextViews.root.visibility = View.GONE
                binding.rowViews.root.visibility = View.GONE
                binding.iconViews.root.visibility = View.VISIBLE

                binding.cardSecondary.setText(R.string.parental_settings_status_button_switch_device)
                binding.cardSecondary.setColorText(R.color.hintTextColor)

            }

            else -> {
                binding.iconViews.root.visibility = View.GONE
                binding.rowTextViews.root.visibility = View.GONE
                binding.rowViews.root.visibility = View.GONE
                binding.iconRowViews.root.visibility = View.VISIBLE

                binding.cardSecondary.setText(R.string.parental_settings_status_button_switch)
                binding.cardSecondary.setColorText(R.color.primaryTextColor)

            }
        }

    }

    private fun setupClickListeners() {
        binding.cardTertiary.setOnClickListener {
            viewModel.onViewActivityClick()
        }

        binding.cardPrimary.setOnClickListener {
            findNavController().navigate(R.id.action_show_pin)
        }

        binding.cardSecondary.setOnClickListener {
            handleProtectionStatusClick()
        }

        binding.button.setOnClickListener {
            externalScreenNavigation.openHomeScreen()
        }
    }

    private fun handleProtectionStatusClick() {
        // The status comes from the view model at click time, not from the last rendered value.
        // The three protected states lead to the disable options, NOT_CONFIGURED requests a sync,
        // and every other state enables protection.
        when (viewModel.getProtectionStatus()) {
            eZenrozaStatus.ENABLED,
            eZenrozaStatus.DELEGATED,
            eZenrozaStatus.ENABLED_NOINTERNET_CONNECTION -> {
                findNavController().navigate(R.id.action_show_disable_options)
            }

            eZenrozaStatus.NOT_CONFIGURED -> {
                viewModel.requestSync()
            }

            else -> {
                viewModel.onEnableProtection()
            }
        }
    }


    private fun observeViewModel() {
        // Four streams go through EventObserver. drawerLockLive is observed directly with a plain
        // Boolean.
        viewModel.statusLive.observe(viewLifecycleOwner, EventObserver { this.onStatusChanged(it) })

        viewModel.drawerLockLive.observe(viewLifecycleOwner) { this.onDrawerLockChanged(it) }

        viewModel.protectionStatusLive.observe(viewLifecycleOwner, EventObserver { this.onStatusUpdated(it) })

        viewModel.remainingTimeLive.observe(viewLifecycleOwner, EventObserver { this.onTimeChanged(it) })

        viewModel.snackbarMessageRes.observe(viewLifecycleOwner, EventObserver { this.showSnackbar(it) })
    }

    private fun onStatusChanged(eStatus: eZenrozaStatus) {
        updateStatusViews(eStatus)
    }

    private fun onDrawerLockChanged(locked: Boolean) {
        (activity as BaseActivity).setContentEnabled(!locked)
    }

    private fun onStatusUpdated(eStatus: eZenrozaStatus) {
        updateStatusViews(eStatus)
    }

    private fun onTimeChanged(timePair: Pair<Int, String>) {

        // A positive minute count selects the full message: (3, "x") formats 3 and "x". Zero or
        // negative, such as (0, "x"), uses the less-than-a-minute text with only "x".
        val minutesOrLess = if (timePair.first > 0) {
            getString(R.string.ParentsSettings_TimeLeftMessage, timePair.first, timePair.second)
        } else {
            getString(R.string.ParentsSettings_TimeLeftMessageLessThanMinute, timePair.second)
        }

        // The time text is placed after the app name in the status message, and the result is
        // parsed as HTML before display.
        binding.iconRowViews.subtitle.text = getString(R.string.parental_settings_status_message, getString(R.string.appName), minutesOrLess).parseHtml()
    }

    private fun showSnackbar(messageRes: Int) {

        val snackbar = Snackbar.make(binding.root, getString(messageRes), Snackbar.LENGTH_LONG)
        // Styling from customize is applied to the snackbar before it is shown.
        snackbar.customize(resources).show()
    }

    private fun setLabels() {

        val appName = getString(R.string.appName)

        binding.iconRowViews.title.text = getString(R.string.parental_settings_badge, appName)
        binding.rowTextViews.title.text = getString(R.string.ParentsSettings_Status, appName)
        binding.rowTextViews.subtitle.text = getString(R.string.ParentsSettings_RemainingTime, appName)
        binding.rowViews.titleText.text = getString(R.string.ParentsSettings_ProtectionStatusAndroidPieNotSupported)
        // The error message is read from the view model only once, when the view is created, so
        // later changes are not shown here.
        binding.rowViews.actionButton.text = resolveErrorMessage(viewModel.getErrorMessage())

        binding.iconViews.titleText.text = getString(R.string.parental_settings_connecting_offline_title, appName)
        binding.iconViews.subtitleText.text = getString(R.string.parental_settings_connecting_offline_message, appName)

        // The tertiary card is made visible on every view creation, whatever the status.
        binding.cardTertiary.visibility = View.VISIBLE

    }
}
