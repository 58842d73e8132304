/*
 * Base for the onboarding permission screens: Dagger injects a lazy fragment of type T, and each
 * subclass adds it to its own container.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions

import dagger.android.support.DaggerAppCompatActivity
import dagger.Lazy
import javax.inject.Inject
import app.onboarding.activatepermission.ActivatePermissionFragment

abstract class ActivatePermissionActivity<T : ActivatePermissionFragment<*>> : DaggerAppCompatActivity() {

    @Inject
    lateinit var fragment: Lazy<T>

}
