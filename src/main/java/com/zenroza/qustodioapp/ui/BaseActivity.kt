package com.zenroza.qustodioapp.ui

import android.view.View
import android.view.WindowManager
import app.setup.DeviceStateChecker
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Base of the injected activities that host the onboarding and settings screens.
 */
abstract class BaseActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var service: DeviceStateChecker

    fun hideKeyboard(view: View) = service.hideKeyboard(view)

    /**
     * Takes the focus from any input to the window itself, which also hides the keyboard.
     */
    fun resetService() = service.hideKeyboard(window.decorView)

    /**
     * While disabled, the window takes no touches, e.g. while a request is running.
     */
    fun setContentEnabled(enabled: Boolean) {
        if (enabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}
