/*
 * Exposes the stored account email to the device-protected onboarding screen, using an empty
 * string when accountEmail() returns null.
 */
package com.zenroza.qustodioapp.ui.onboarding.deviceprotected

import account.AccountSetupRepository
import com.zenroza.qustodioapp.ui.BaseViewModel

class DeviceProtectedViewModel(
    accountSetupRepository: AccountSetupRepository
) : BaseViewModel() {
    override var screenName = "Viewed Onboarding Device Protected Screen"

    val email = accountSetupRepository.accountEmail() ?: ""
}
