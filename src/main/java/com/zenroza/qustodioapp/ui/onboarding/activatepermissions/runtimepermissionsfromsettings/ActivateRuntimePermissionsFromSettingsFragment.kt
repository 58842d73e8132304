package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.onboarding.activatepermission.ActivatePermissionFragment
import app.onboarding.activatepermission.PermissionsParameters
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout

/**
 * The permissions the user refused for good can only be granted from the app's settings page.
 */
class ActivateRuntimePermissionsFromSettingsFragment :
    ActivatePermissionFragment<ActivateRuntimePermissionsFromSettingsViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activate_permission_step_fragment, container, false)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        view.findViewById<ImageTextButtonLayout>(R.id.imageTextButton).apply {
            setTextTitle(getString(R.string.runtime_permissions_settings_title))
            setTextDescription(getString(R.string.runtime_permissions_settings_description, getString(R.string.app_name)))
            setPrimaryClickListener { viewModel.emitPermissionsReset() }
        }
        return view
    }

    override fun openAccessibilitySettings(parameter: PermissionsParameters) {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + requireContext().packageName))
        )
    }
}
