/*
 * Exposes the current profile's name to the onboarding start-activate-permissions screen, read
 * once at construction; a null name from the repository becomes an empty string.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.startActivatePermissions

import accountauth.AccountSetupRepository
import com.zenroza.qustodioapp.ui.BaseViewModel

class StartActivatePermissionsViewModel(
    accountSetupRepository: AccountSetupRepository,
) : BaseViewModel() {
    override var screenName = "Viewed Onboarding Start Activate Permissions Screen"
    var accountSetupValue: String = ""
        private set

    init {
        accountSetupValue = accountSetupRepository.getCurrentProfileName() ?: ""
    }
}
