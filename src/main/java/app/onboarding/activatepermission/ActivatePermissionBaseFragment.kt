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
     * last one the protection starts and the end screen shows.
     */
    fun goToNextOnBoardingStep() {
        lifecycleScope.launch {
            val next = setupPermissions.getMissingPermissionActivity()
                ?: setupPermissions.getVpnPermissionMissingActivity()
            if (next != null) {
                startActivity(Intent(requireContext(), next))
            } else {
                appStateRepository.setFullOnboardingCompleted(true)
                serviceHelper.startZenrozaService()
                startActivity(Intent(requireContext(), DeviceProtectedActivity::class.java))
            }
            activity?.finish()
        }
    }
}
