/*
 * Builds the shared accessibility-activation screen for subclasses. It inflates one fixed layout,
 * binds the view model and registers it as an observer of the view lifecycle. Subclasses supply
 * the bullet content through bindBulletLayout and an id for the scroll view through layoutResId.
 * The save button asks the view model to emit a permissions reset.
 */
package app.ui.accessibility

import com.zenroza.qustodioapp.R
import app.databinding.FragmentDetailBinding
import dialog.ConfirmDialog
import ui.accessibility.AccessibilityViewModel
import ui.accessibility.NoMonitorDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.ui.component.numericbullet.NumericBulletLayout

abstract class ActivateAccessFragment<T : AccessibilityViewModel> : NoMonitorDialogFragment<T>() {

    private lateinit var viewDataBinding: FragmentDetailBinding

    abstract val layoutResId: Int

    abstract fun bindBulletLayout(bulletLayout: NumericBulletLayout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.activate_accessibility_manufacturer_fragment, container, false)
        val view = viewDataBinding.root
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        viewDataBinding.setViewModel(viewModel)
        // Registered on the view lifecycle, so the view model receives this view's lifecycle
        // events.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        viewDataBinding.imageTextLayout.iconImage.setImageResource(R.drawable.ic_chrome_logo)
        viewDataBinding.imageTextLayout.subtitleText.setText(R.string.des_chrome_access)

        viewDataBinding.imageTextLayout.titleText.text = getString(R.string.title_refused_accress, getString(R.string.support_app_name))

        // Runs after the binding is set up, so subclasses can fill the bullet list.
        bindBulletLayout(viewDataBinding.bulletLayout)

        viewDataBinding.saveButton.setOnClickListener {
            viewModel.emitPermissionsReset()
        }

        // The dialog is only offered while accessibility is enabled
        if (viewModel.accessibilityEnabled.value == true) {
            // One dialog instance is created up front and reused on every title click.
            val dialog = ConfirmDialog(requireContext())
            viewDataBinding.title.setOnClickListener {
                showNoMonitorDialog(dialog)
            }
        }

        viewDataBinding.scrollView.id = layoutResId
        return view
    }
}
