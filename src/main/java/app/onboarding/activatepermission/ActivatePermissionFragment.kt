package app.onboarding.activatepermission

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import javax.inject.Inject

/**
 * A permission step with its view model: a permission event opens the system screen of the
 * permission, a continue event leads on.
 */
abstract class ActivatePermissionFragment<T : ActivatePermissionViewModel> : ActivatePermissionBaseFragment() {

    @Inject
    lateinit var viewModel: T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.permissionEvents.observe(viewLifecycleOwner) { event ->
            event.take()?.let { openAccessibilitySettings(it) }
        }
        viewModel.continueEvents.observe(viewLifecycleOwner) { event ->
            event.take()?.let { proceedToNextStep() }
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            event.take()?.let { goToNextOnBoardingStep() }
        }
    }

    override fun onDestroyView() {
        viewModel.onViewDestroyed()
        super.onDestroyView()
    }

    open fun proceedToNextStep() {
        goToNextOnBoardingStep()
    }

    /**
     * Opens the settings screen where the user grants the permission.
     */
    open fun openAccessibilitySettings(parameter: PermissionsParameters) {
        startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }
}
