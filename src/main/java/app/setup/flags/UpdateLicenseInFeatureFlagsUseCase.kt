/*
 * Fetches the account license and, on success, puts its subtype into the feature-flag repository's
 * custom properties.
 */
package app.setup.flags

import accountauth.AccountSetupRepository
import app.coroutines.Result
import com.zenroza.flags.Flags

class UpdateLicenseInFeatureFlagsUseCase(
    private val accountSetupRepository: AccountSetupRepository,
    private val flagsRepository: Flags.Repository,
) {

    suspend operator fun invoke() {
        when (val result = accountSetupRepository.fetchLicense()) {
            is Result.Success -> {
                val licenseProperty = hashMapOf(
                    "licenseSubType" to result.data.licenseSubType
                )

                // A new single-entry map is assigned on each success; a failed fetch leaves the
                // properties untouched and reports nothing.
                flagsRepository.customProperties = licenseProperty
            }
            else -> {
            }
        }
    }
}
