package usageaccess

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
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.appusage.ActivateAppUsageAccessViewModel

/**
 * Guide to the usage access setting; polling notices the grant and leads on.
 */
class AppUsageAccessFragment : ActivatePermissionFragment<ActivateAppUsageAccessViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activate_permission_step_fragment, container, false)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        view.findViewById<ImageTextButtonLayout>(R.id.imageTextButton).apply {
            setTextTitle(getString(R.string.usage_access_title, getString(R.string.app_name)))
            setTextDescription(getString(R.string.usage_access_description, getString(R.string.app_name)))
            setPrimaryClickListener { viewModel.emitPermissionsReset() }
        }
        return view
    }

    override fun openAccessibilitySettings(parameter: PermissionsParameters) {
        startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), USAGE_ACCESS_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == USAGE_ACCESS_REQUEST_CODE) {
            viewModel.checkPermissionEnabled()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val USAGE_ACCESS_REQUEST_CODE = 4
    }
}
