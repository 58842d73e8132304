/*
 * Shows the device admin fragment in a coordinator layout and relays the device admin request
 * result to the fragment's view model. A result counts only if it carries the matching request
 * code and RESULT_OK.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.deviceadmin

import android.content.Intent
import android.os.Bundle
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import onboarding5.DeviceAdminFragment
import onboarding5.ProtectionScreen
import ui.text.addFragment

class ActivateDeviceAdminActivity : ActivatePermissionActivity<DeviceAdminFragment>() {

    /**
     * The view model of the fragment in the container, which asked for the device admin.
     */
    private val viewModel: ProtectionScreen
        get() = (supportFragmentManager.findFragmentById(R.id.coordinator_container) as DeviceAdminFragment).viewModel

    /**
     * A cancelled device admin result is dropped without a recheck. Results with any other request
     * code go to super, which can pass them on to fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            DEVICE_ADMIN_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    // viewModel looks up the fragment in coordinator_container each time it is
                    // read. If that container holds no DeviceAdminFragment, the cast throws.
                    viewModel.checkPermissionEnabled()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frame_withcoordinatorlayout)

        // The fragment is added only on a fresh start, so the lookup in viewModel finds the
        // fragment that the fragment manager restored after recreation.
        if (supportFragmentManager.findFragmentById(R.id.coordinator_container) == null) {
            addFragment(fragment.get(), R.id.coordinator_container)
        }
    }

    companion object {
        /**
         * Incoming results are matched against this code.
         */
        private const val DEVICE_ADMIN_REQUEST_CODE = 0
    }
}
