package app.onboarding.batteryoptimization

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import app.onboarding.activatepermission.ActivatePermissionFragment
import app.onboarding.activatepermission.PermissionsParameters
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppViewModel

/**
 * Asks in the app for the runtime permissions still missing, then for the battery exemption. The
 * host activity receives both results.
 */
class BatteryOptimizationFragment : ActivatePermissionFragment<ActivateRuntimePermissionsFromAppViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activate_permission_step_fragment, container, false)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        view.findViewById<ImageTextButtonLayout>(R.id.imageTextButton).apply {
            setTextTitle(getString(R.string.runtime_permissions_title, getString(R.string.app_name)))
            setTextDescription(getString(R.string.runtime_permissions_description))
            setPrimaryClickListener { viewModel.emitPermissionsReset() }
        }
        viewModel.getResultLiveData().observe(viewLifecycleOwner) { event ->
            event.take()?.let { requestBatteryOptimization() }
        }
        return view
    }

    override fun openAccessibilitySettings(parameter: PermissionsParameters) {
        ActivityCompat.requestPermissions(
            requireActivity(),
            parameter.permissions.toTypedArray(),
            ActivateRuntimePermissionsFromAppActivity.PERMISSIONS_REQUEST_CODE
        )
    }

    /**
     * With the runtime permissions granted, the battery exemption is asked for when it is missing.
     */
    private fun requestBatteryOptimization() {
        if (setupPermissions.isBatteryOptimizationMissing()) {
            val intent = Intent(
                Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + requireContext().packageName)
            )
            requireActivity().startActivityForResult(
                intent,
                ActivateRuntimePermissionsFromAppActivity.REQUEST_CODE_IGNORE_BATTERY_OPTIMIZATIONS
            )
        } else {
            goToNextOnBoardingStep()
        }
    }
}
