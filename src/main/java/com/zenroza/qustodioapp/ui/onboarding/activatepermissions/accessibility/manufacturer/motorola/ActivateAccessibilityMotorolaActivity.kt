/*
 * Motorola accessibility onboarding screen that inflates the shared manufacturer layout and puts
 * the inherited fragment into that layout's container.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.motorola

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity

import eb.PermissionActivityModel

import com.zenroza.qustodioapp.ui.common.FragmentNavigator

class ActivateAccessibilityMotorolaActivity :
    ActivatePermissionActivity<PermissionActivityModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activate_accessibility_manufacturer_activity)

        // Adds the fragment only when the container is empty, so a fragment restored after
        // recreation is kept rather than joined by a second one. fragment.get() must return a
        // Fragment, or the cast throws ClassCastException.
        if (supportFragmentManager.findFragmentById(R.id.activateAccessibilityManufacturerFragment) == null) {
            FragmentNavigator.replaceFragment(
                activity = this,
                fragment = fragment.get() as Fragment,
                containerViewId = R.id.activateAccessibilityManufacturerFragment
            )
        }
    }
}
