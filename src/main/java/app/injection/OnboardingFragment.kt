package app.injection

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.onboarding.activatepermission.ActivatePermissionFragment
import app.onboarding.activatepermission.PermissionsParameters
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess.ActivateNotificationAccessViewModel

/**
 * Guide to the notification access setting; polling notices the grant and leads on.
 */
class OnboardingFragment : ActivatePermissionFragment<ActivateNotificationAccessViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activate_permission_step_fragment, container, false)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        view.findViewById<ImageTextButtonLayout>(R.id.imageTextButton).apply {
            setTextTitle(getString(R.string.notification_access_title, getString(R.string.app_name)))
            setTextDescription(getString(R.string.notification_access_description, getString(R.string.app_name)))
            setPrimaryClickListener { viewModel.emitPermissionsReset() }
        }
        return view
    }

    override fun openAccessibilitySettings(parameter: PermissionsParameters) {
        startActivityForResult(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), NOTIFICATION_ACCESS_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == NOTIFICATION_ACCESS_REQUEST_CODE) {
            viewModel.checkPermissionEnabled()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val NOTIFICATION_ACCESS_REQUEST_CODE = 5
    }
}
