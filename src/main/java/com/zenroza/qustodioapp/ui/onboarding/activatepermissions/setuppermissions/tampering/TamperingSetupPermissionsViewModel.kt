/*
 * Runs the setup screen shown after a required permission was removed, and adds a first-launch
 * rule for the screen name.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions.tampering

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import appstate.AppStateRepository
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions.SetupPermissionsViewModel

class TamperingSetupPermissionsViewModel(private val appStateRepository: AppStateRepository) :
    SetupPermissionsViewModel() {

    private var screenNameText: String? = "Viewed Onboarding Required Permission Removed Screen"
    override fun getScreenName(): String? = screenNameText

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        // On a first launch the name becomes null before the base onStart runs, and it stays null
        // for this instance.
        if (appStateRepository.isFirstLaunch) {
            setScreenName(null)
        }
        super.onStart()
    }

    fun setScreenName(screenName: String?) {
        screenNameText = screenName
    }
}
