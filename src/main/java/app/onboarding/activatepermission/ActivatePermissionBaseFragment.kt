package app.onboarding.activatepermission

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.check.ServiceHelper
import app.inject2.BaseNavigationFragment
import app.permissions.SetupPermissions
import app.state.AppStateManager
import com.zenroza.qustodioapp.ui.onboarding.deviceprotected.DeviceProtectedActivity
import vpn.VpnSetup
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Base of the permission steps: each step leads to the screen of the next missing permission,
 * and after the last one the protection starts.
 */
abstract class ActivatePermissionBaseFragment(needsRemoveSplash: Boolean = false) :
    BaseNavigationFragment(needsRemoveSplash) {

    @Inject
    lateinit var appStateRepository: AppStateManager

    @Inject
    lateinit var serviceHelper: ServiceHelper

    @Inject
    lateinit var setupPermissions: SetupPermissions

    @Inject
    lateinit var vpnSetup: VpnSetup

    /**
     * The device permissions come first, then the VPN consent and its certificate; after the
     * last one the protection starts. The first time, onboarding ends on the "device protected"
     * screen; a permission granted again later leads back to the start screen.
     */
    fun goToNextOnBoardingStep() {
        lifecycleScope.launch {
            val next = setupPermissions.getMissingPermissionActivity()
                ?: setupPermissions.getVpnPermissionMissingActivity()
            if (next != null) {
                startActivity(Intent(requireContext(), next))
            } else {
                val onboardingEnds = !appStateRepository.isFullOnboardingCompleted()
                appStateRepository.setFullOnboardingCompleted(true)
                serviceHelper.startZenrozaService()
                if (onboardingEnds) {
                    startActivity(Intent(requireContext(), DeviceProtectedActivity::class.java))
                } else {
                    appScreenNavigation.openHomeScreen()
                }
            }
            activity?.finish()
        }
    }
}
