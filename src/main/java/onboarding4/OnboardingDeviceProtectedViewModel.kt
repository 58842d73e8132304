/*
 * Exposes the current profile name as the account email, read once when the view model is created,
 * or empty when none exists.
 */
package onboarding4

import app.inject2.BaseViewModel
import accountauth.AccountSetupRepository

class OnboardingDeviceProtectedViewModel(
	accountSetupRepository: AccountSetupRepository
) : BaseViewModel() {

	override val screenName: String = "Viewed Onboarding Device Protected Screen"

	val accountEmail = accountSetupRepository.getCurrentProfileName() ?: ""
}
