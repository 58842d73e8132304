/*
 * Backs a splash screen. The caller starts a one-second timer, then can check whether it has
 * elapsed, whether the account is configured, and which activity the router picks as the start
 * screen. The elapsed flag is the only state here.
 */
package app.splash

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.ViewModel
import app.inject2.ScreenRouter
import com.zenroza.qustodioapp.utils.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("CustomSplashScreen")
class SplashScreenViewModel(
    private val preferences: AppSettings,
    private val appScreenNavigation: ScreenRouter,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Built from the injected dispatcher rather than viewModelScope, so its coroutine is not tied
     * to the ViewModel being cleared.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * Stays false until the timer coroutine finishes. Each call to startCountingWaitTime launches
     * another timer.
     */
    private var waitTimeElapsed = false

    fun getNextActivity(): Class<out Activity> = appScreenNavigation.resolveStartScreen()

    fun isWaitTimeElapsed() = waitTimeElapsed

    fun isOnboardingComplete() = preferences.isAccountConfigured()

    fun startCountingWaitTime() {
        scope.launch {
            delay(SPLASH_SCREEN_TIME_IN_MILLIS)
            // The flag is written on the main dispatcher, where the splash screen reads it.
            withContext(Dispatchers.Main) { waitTimeElapsed = true }
        }
    }

    companion object {
        private const val SPLASH_SCREEN_TIME_IN_MILLIS = 1000L
    }
}
