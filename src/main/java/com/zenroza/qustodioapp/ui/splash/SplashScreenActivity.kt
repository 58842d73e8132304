/*
 * Keeps the splash on screen until two things hold: a destination intent is prepared and the view
 * model says the wait time has passed. It then starts that intent. If onboarding is incomplete,
 * the destination is OnBoardingActivity. If the launch action is "UPDATE", it is a VIEW intent for
 * the update store URL. Otherwise it is the activity the view model picks, with the launch extras
 * forwarded. nextIntent is the state shared between onCreate, which fills it, and the pre-draw
 * listener, which reads it.
 */
package com.zenroza.qustodioapp.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.zenroza.qustodioapp.ui.onboarding.steps.OnBoardingActivity
import dagger.android.support.DaggerAppCompatActivity
import app.splash.SplashScreenViewModel
import app.core.UpdateManager

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : DaggerAppCompatActivity() {

    lateinit var viewModel: SplashScreenViewModel

    private var nextIntent: Intent? = null

    /**
     * Evaluates to false when the intent or its action is null.
     */
    private val isUpdateRequested: Boolean
        get() = intent?.action?.equals("UPDATE") ?: false

    private fun prepareNextIntent() {
        nextIntent = if (isUpdateRequested) Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(UpdateManager.updateStore.url)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        }
        else Intent(this, viewModel.getNextActivity()).apply {
            setPackage(packageName)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NO_ANIMATION or
                Intent.FLAG_ACTIVITY_NEW_TASK

            // Forwards every launch extra to the next screen; nothing is added when there are
            // none.
            intent?.extras?.also { bundle -> putExtras(bundle) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        installSplashScreen()
        // Starts the timer before the listener exists, so isWaitTimeElapsed has a start point on
        // the first pre-draw.
        viewModel.startCountingWaitTime()
        val rootView = findViewById<View>(android.R.id.content)
        // Hold the first frame until the next screen is known and the wait time has passed
        rootView.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                // Returning false skips the frame, which keeps the splash shown. Since onCreate
                // always sets nextIntent, in practice only the wait time gates the start.
                override fun onPreDraw(): Boolean = if (nextIntent == null ||
                    viewModel.isWaitTimeElapsed().not()
                ) false
                else {
                    // Removing the listener first lets later frames draw normally and stops
                    // startActivity from firing again.
                    rootView.viewTreeObserver.removeOnPreDrawListener(this)
                    startActivity(nextIntent)
                    true
                }
            }
        )

        if (viewModel.isOnboardingComplete()) prepareNextIntent()
        else {
            val intent = Intent(this, OnBoardingActivity::class.java)
            intent.setPackage(packageName)
            // The onboarding intent carries no extras and only the no-animation flag.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            nextIntent = intent
        }
    }

    companion object
}
