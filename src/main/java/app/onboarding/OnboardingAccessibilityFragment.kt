/*
 * Inflates the generic accessibility activation layout, binds it to the screen's view model and
 * wires the layout's button. The primary action asks the view model to emit a permissions reset.
 * The secondary action, which shows the no-monitor dialog, is attached only when accessibility is
 * already enabled.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenroza.qustodioapp.R
import app.databinding.ImageTextButtonBinding4
import dialog.ConfirmDialog
import ui.accessibility.NoMonitorDialogFragment
import ui.text.withLineBreaks

class OnboardingAccessibilityFragment : NoMonitorDialogFragment<OnboardingAccessibilityViewModel>() {

    private lateinit var viewDataBinding: ImageTextButtonBinding4

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activate_accessibility_generic_fragment, container, false)
        viewDataBinding = ImageTextButtonBinding4.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            setPresenter(viewModel)
        }
        // The view model observes the view's lifecycle rather than the fragment's, so it follows
        // each creation and destruction of this view.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        viewDataBinding.button.setTextDescription(getString(R.string.open_accessibility,  getString(R.string.app_short)).withLineBreaks() + getString(R.string.accessibility_button_text))

        viewDataBinding.button.setPrimaryClickListener { viewModel.emitPermissionsReset() }

        // The enabled state is read once here, so if accessibility turns on later, the secondary
        // listener is attached only when the view is recreated.
        if (viewModel.accessibilityEnabled.value == true) {
            val alertDialog = ConfirmDialog(requireContext())
            viewDataBinding.button.setSecondaryClickListener {
                showNoMonitorDialog(alertDialog)
            }
        }

        return view
    }
}
