package autostartguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autostart.XiaomiAutoStartManager
import app.onboarding.activatepermission.ActivatePermissionFragment
import app.onboarding.activatepermission.PermissionsParameters
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout
import javax.inject.Inject

/**
 * Guide to the auto-start setting, which the system keeps in its own security app.
 */
class XiaomiAutoStartFragment : ActivatePermissionFragment<XiaomiAutoStartViewModel>() {

    @Inject
    lateinit var xiaomiAutoStartManager: XiaomiAutoStartManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activate_permission_step_fragment, container, false)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        view.findViewById<ImageTextButtonLayout>(R.id.imageTextButton).apply {
            setTextTitle(getString(R.string.xiaomi_autostart_title, getString(R.string.app_name)))
            setTextDescription(getString(R.string.xiaomi_autostart_description, getString(R.string.app_name)))
            setPrimaryClickListener { viewModel.emitPermissionsReset() }
        }
        return view
    }

    override fun openAccessibilitySettings(parameter: PermissionsParameters) {
        xiaomiAutoStartManager.requestAutoStart()
    }
}
