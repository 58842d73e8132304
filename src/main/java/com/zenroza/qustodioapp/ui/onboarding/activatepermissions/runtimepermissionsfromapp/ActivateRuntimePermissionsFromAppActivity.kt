/*
 * Hosts the onboarding screen for runtime permissions and battery optimization, and passes both
 * kinds of system result to the shared view model. The battery result comes back through
 * onActivityResult and is reduced to a boolean. Permission dialog results come back through
 * onRequestPermissionsResult, where checkPermission classifies each grant before the view model
 * decides whether anything was refused. Both callbacks read viewModel, so it must be assigned
 * before either one runs.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import app.onboarding.batteryoptimization.BatteryOptimizationFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class ActivateRuntimePermissionsFromAppActivity :
        ActivatePermissionActivity<BatteryOptimizationFragment>() {

    /**
     * This must be assigned before either result callback runs; reading it earlier throws
     * UninitializedPropertyAccessException. The fragment in the container shares it.
     */
    lateinit var viewModel: ActivateRuntimePermissionsFromAppViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_runtime_permissions_frame)

        if (supportFragmentManager.findFragmentById(R.id.runtime_permissions_container) == null) {
            addFragment(fragment.get(), R.id.runtime_permissions_container)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_IGNORE_BATTERY_OPTIMIZATIONS -> {
                // Only RESULT_OK counts as granted. A cancelled result, or any other result code,
                // reports false.
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onBatteryOptimizationRequestResult(true)
                } else {
                    viewModel.onBatteryOptimizationRequestResult(false)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // The lambda gives the view model a classifier bound to this activity, so the view
            // model never needs an Activity. No other request code is handled here.
            PERMISSIONS_REQUEST_CODE -> viewModel.onPermissionsResult(permissions, grantResults) {
                    permission, grantResult -> checkPermission(permission, grantResult)
            }
        }
    }

    /**
     * With PERMISSION_DENIED, the rationale flag picks the case: rationale false, as when prompts
     * are blocked or the permission was never asked, gives BLOCKED_OR_NEVER_ASKED, and rationale
     * true gives DENIED.
     */
    private fun Activity.checkPermission(permission: String, grantResult: Int): PermissionResult {
        return when {
            grantResult == PackageManager.PERMISSION_GRANTED -> {
                PermissionResult.GRANTED
            }
            !ActivityCompat.shouldShowRequestPermissionRationale(this, permission) -> {
                PermissionResult.BLOCKED_OR_NEVER_ASKED
            }
            else -> {
                PermissionResult.DENIED
            }
        }
    }

    companion object {
        /**
         * The two codes must differ so that the callbacks can tell the battery request from the
         * permission dialog.
         */
        const val PERMISSIONS_REQUEST_CODE = 3840
        const val REQUEST_CODE_IGNORE_BATTERY_OPTIMIZATIONS = 3841
    }

    enum class PermissionResult {
        GRANTED, DENIED, BLOCKED_OR_NEVER_ASKED
    }
}
