package xiaomiguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.xiaomi.ActivateAccessibilityXiaomiViewModel
import dialog.ConfirmDialog
import ui.accessibility.NoMonitorDialogFragment
import ui.text.parseHtml

/**
 * Accessibility guide with the steps of the Xiaomi settings screens.
 */
class XiaomiAccessibilityFragment : NoMonitorDialogFragment<ActivateAccessibilityXiaomiViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activate_permission_step_fragment, container, false)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        view.findViewById<ImageTextButtonLayout>(R.id.imageTextButton).apply {
            setTextTitle(getString(R.string.open_accessibility, getString(R.string.app_short)))
            setTextDescription(getString(R.string.xiaomi_accessibility_steps, getString(R.string.app_name)).parseHtml())
            setPrimaryClickListener { viewModel.emitPermissionsReset() }
            if (viewModel.accessibilityEnabled.value == true) {
                val alertDialog = ConfirmDialog(requireContext())
                binding.title.setText(R.string.permissions_accessibility_no_monitor)
                setSecondaryClickListener { showNoMonitorDialog(alertDialog) }
            }
        }
        return view
    }
}
