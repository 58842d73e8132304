package ui.accessibility

import android.content.Intent
import android.provider.Settings
import app.onboarding.activatepermission.ActivatePermissionFragment
import app.onboarding.activatepermission.ActivatePollingPermissionViewModel
import app.onboarding.activatepermission.PermissionsParameters
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions.SetupPermissionsActivity
import dialog.ConfirmDialog
import ui.text.parseHtml
import ui.text.withLineBreaks

abstract class NoMonitorDialogFragment<T : AccessibilityViewModel> : ActivatePermissionFragment<T>() {
    private fun navigateToSetupPermissions() {
        viewModel.trackDenyClicked("dialog_no_allow")

        val intent = Intent(context, SetupPermissionsActivity::class.java)
        // CLEAR_TASK with NEW_TASK clears the current task, so Back does not return to this
        // screen.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context?.startActivity(intent)
    }

    override fun openAccessibilitySettings(parameter: PermissionsParameters) {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for request 1 are handled here and never reach super.
        if (requestCode == 1) {
            // The cast requires the view model to be an ActivatePollingPermissionViewModel, or it
            // throws ClassCastException.
            (viewModel as ActivatePollingPermissionViewModel).checkPermissionEnabled()

            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    fun showNoMonitorDialog(alertDialog: ConfirmDialog) {
        viewModel.trackDenyClicked("no_monitor")

        // HTML ignores plain newlines, so line1 ends with HTML breaks to keep a blank line before
        // line2 after parseHtml.
        val line1 =
            getString(R.string.permissions_accessibility_disabled_dialog_body_line_1, getString(R.string.device_ambiguous_name))
                .withLineBreaks(html = true)
        val line2 =
            getString(R.string.permissions_accessibility_disabled_dialog_body_line_2, getString(R.string.device_ambiguous_name))
        val message = line1 + line2

        // The positive button only tracks the click. The negative button leaves for setup
        // permissions. The last lambda tracks dismissal.
        alertDialog.configure(
            getString(R.string.permissions_accessibility_disabled_dialog_title),
            message.parseHtml(),
            R.string.permissions_accessibility_disabled_dialog_body_positive_button,
            { viewModel.trackDenyClicked("dialog_ok") },
            R.string.permissions_accessibility_disabled_dialog_body_negative_button,
            { navigateToSetupPermissions() },
            { viewModel.trackDenyClicked("dialog_dismissed") })
        alertDialog.show()
    }

    companion object
}
