/*
 * Shows an onboarding screen that asks for the display-over-other-apps permission and rechecks it
 * once the user returns from system settings. The button emits a permissions reset on the view
 * model. openAccessibilitySettings opens the system overlay-permission page under request code 2,
 * and onActivityResult sends that code back to the view model's permission check.
 */
package onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenroza.qustodioapp.R
import app.onboarding.activatepermission.ActivatePermissionFragment
import app.onboarding.activatepermission.PermissionsParameters
import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout

class OverlayPermissionFragment : ActivatePermissionFragment<OverlayPermissionViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout: View = inflater.inflate(R.layout.display_over_other_apps_fragment, container, false)
        // Observing the view's lifecycle rather than the fragment's ties the view model's
        // callbacks to when this layout exists, and it is registered before the button can be
        // clicked.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        val action = layout.findViewById<ImageTextButtonLayout>(R.id.imageTextButton)
        // The title fills the step template with the option string.
        action.setTextTitle(getString(R.string.AppSupervisionActivateAppSupervisionStep, getString(R.string.AppSupervisionActivateAppSupervisionOption3)))
        action.setPrimaryClickListener { viewModel.emitPermissionsReset() }
        return layout
    }

    override fun openAccessibilitySettings(parameter: PermissionsParameters) {
        // The package URI opens the settings page on this one app's entry instead of the full list
        // of apps.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:com.zenroza.qustodioapp"))
        // Request code 2 identifies the overlay settings result
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Any result triggers a recheck; other request codes fall through to the
            // superclass.
            2 -> viewModel.checkPermissionEnabled()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object
}
