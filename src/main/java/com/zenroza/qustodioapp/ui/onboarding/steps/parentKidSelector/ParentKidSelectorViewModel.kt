/*
 * Supplies the parent-or-kid choice screen with the signed-in account's email, read once at
 * construction, and with its analytics screen name.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.parentKidSelector

import com.zenroza.qustodioapp.ui.BaseViewModel
import accountauth.AccountAuthenticationRepository

class ParentKidSelectorViewModel(accountAuthenticationRepository: AccountAuthenticationRepository) :
    BaseViewModel() {

    val accountEmail: String = accountAuthenticationRepository.account.email

    override var screenName = "Viewed Onboarding Tunnel Kid Parent Screen"
}
