/*
 * Drives the device setup onboarding step. The submit button asks the view model to create a
 * device, and the fragment reacts to the events it emits. A creation event navigates onward, and a
 * name error is shown on the input layout. Messages become snackbars, and two events open dialogs
 * through one shared ConfirmDialog. The already-registered dialog lets the user call
 * replaceDevice, and the loading state disables the host activity's content.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.deviceSetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.BaseFormBinding
import app.inject2.BaseNavigationFragment
import app.inject2.EventObserver
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import com.google.android.material.snackbar.Snackbar
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import dialog.ConfirmDialog
import javax.inject.Inject
import extensions.customize

class DeviceSetupFragment : BaseNavigationFragment() {

    private lateinit var binding: BaseFormBinding

    private var dialogHelper: ConfirmDialog? = null

    @Inject
    lateinit var viewModel: DeviceSetupViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.device_setup_fragment, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        // Created before observeViewModel registers the observers, so the dialog handlers have a
        // helper to configure; calls on it use ?. because the field is nullable.
        dialogHelper = ConfirmDialog(requireContext())
        observeViewModel()
        setupClickListeners()
        return binding.root
    }

    private fun setupClickListeners() {
        binding.mSubmitButton.setOnClickListener { viewModel.createDevice() }
    }

    private fun observeViewModel() {
        viewModel.deviceCreated.observe(viewLifecycleOwner, EventObserver { it: Boolean ->
            handleNavigation(it)
        })

        viewModel.messageEvents.observe(viewLifecycleOwner, EventObserver { it: Int ->
            showSnackbar(it)
        })

        viewModel.nameError.observe(viewLifecycleOwner, EventObserver { it: Int ->
            binding.mInputLayout.setError(getString(it))
        })

        // Only a true value opens the dialog; false is ignored.
        viewModel.maxDevicesReached.observe(viewLifecycleOwner, EventObserver { it: Boolean ->
            if (it) showErrorDialog()
        })

        viewModel.deviceAlreadyRegistered.observe(viewLifecycleOwner, EventObserver { it: Boolean ->
            if (it) showConfirmDialog()
        })

        // Every loading value toggles the activity: true disables its content and false enables
        // it. The host must be a BaseActivity, or the cast throws.
        viewModel.loading.observe(viewLifecycleOwner) {
            (activity as BaseActivity).setContentEnabled(!it)
        }
    }

    private fun handleNavigation(shouldNavigate: Boolean) {
        if (!shouldNavigate) return

        // If hasDevices has no value yet, the creation event is dropped without navigating.
        // Otherwise true leads to the child account step and false to the setup ready step.
        val hasDevices = viewModel.hasDevices.value ?: return
        if (hasDevices) {
            findNavController(this)
                .navigate(R.id.device_setup_to_child_account)
        } else {
            findNavController(this)
                .navigate(R.id.device_setup_to_setup_ready)
        }
    }

    private fun showSnackbar(messageRes: Int) {
        Snackbar.make(binding.root, getString(messageRes), Snackbar.LENGTH_LONG).customize(resources).show()
    }

    private fun showErrorDialog() {
        // Both dialogs share one dialogHelper. configure sets its content and show displays it,
        // so both calls are needed.
        dialogHelper?.configure(
            title = getString(R.string.device_registered_title),
            message = getString(R.string.device_registered_message),
            positiveText = R.string.ok_caps,
            onPositiveClicked = { }
        )
        dialogHelper?.show()
    }

    private fun showConfirmDialog() {
        // Reconfiguring the shared helper replaces whatever the error dialog set. The positive
        // action asks the view model to replace the registered device, and the negative action
        // does nothing further.
        dialogHelper?.configure(
            title = getString(R.string.device_creation_title),
            message = getString(R.string.device_creation_description),
            positiveText = R.string.device_creation_button,
            onPositiveClicked = {
                viewModel.replaceDevice()
            },
            negativeText = R.string.back,
            onNegativeClicked = { }
        )
        dialogHelper?.show()
    }
}
