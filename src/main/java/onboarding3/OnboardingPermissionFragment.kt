/*
 * Fragment for the required-permission screen. It inflates the layout through data binding and
 * ties both the binding and the injected view model to the view lifecycle. It fills the button
 * description with the permission text and asks the view model to request permissions when the
 * primary button is clicked.
 */
package onboarding3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import app.databinding.ImageTextButtonLayoutBaseBinding
import app.ui.permissions.PermissionAwareFragment
import javax.inject.Inject
import ui.text.withLineBreaks

internal class OnboardingPermissionFragment : PermissionAwareFragment() {

    private lateinit var viewDataBinding: ImageTextButtonLayoutBaseBinding

    /**
     * Must be injected before onCreateView runs, since that method registers it as a lifecycle
     * observer and binds it.
     */
    @Inject
    lateinit var viewModel: PermissionRemovedViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceBundle: Bundle?
    ): View {
        viewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.setup_permissions_fragment,
            parent,
            false
        )
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        // As an observer, the view model gets its ON_START handling called with the view
        // lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        bindViewModel(viewModel)

        viewDataBinding.button.apply {
            val requiredPermissionText =
                getString(R.string.onboarding_required_permission, getString(R.string.app_name))
            // Joins the app-named requirement message, after line breaks are applied, directly to
            // the title string with no separator.
            val text =
                "${requiredPermissionText.withLineBreaks()}${getString(
                    R.string.onboarding_required_permission_title
                )}"
            setTextDescription(text)
        }
        viewDataBinding.button.setPrimaryClickListener { onRetry() }
        return viewDataBinding.root
    }

    private fun onRetry() {
        viewModel.requestPermissions()
    }
}
