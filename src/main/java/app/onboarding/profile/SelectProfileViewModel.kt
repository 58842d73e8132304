/*
 * Drives the onboarding screen where a kid profile is picked for this device, using the repository
 * passed to the constructor. loadProfiles fills profileList. linkDevice is then called with the
 * chosen profile and, on success, emits a one-shot true through message. Both methods switch the
 * inherited loading flag around their repository calls and report failures through messageEvents.
 */
package app.onboarding.profile

import accountauth.AccountSetupRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutines.Result
import app.inject2.BaseViewModel
import app.inject2.SingleUseHolder
import com.zenroza.qustodioapp.R
import kotlinx.coroutines.launch
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile
import java.util.regex.Pattern

class SelectProfileViewModel(accountSetupRepository: AccountSetupRepository) : BaseViewModel() {

    override val screenName: String = "Viewed Onboarding Select Kid Profile Screen"

    private val repository = accountSetupRepository

    private val _profileList = MutableLiveData<List<AccountProfile>>()
    val profileList: LiveData<List<AccountProfile>>
        get() = _profileList

    private val _message = MutableLiveData<SingleUseHolder<Boolean>>()
    val message: LiveData<SingleUseHolder<Boolean>>
        get() = _message

    /**
     * Clears loading before looking at the result, so the spinner stops whether the fetch
     * succeeded or failed. A failure posts a generic error string and leaves profileList
     * untouched.
     */
    fun loadProfiles() {
        viewModelScope.launch {
            loading.value = true

            val repositoryResult = repository.fetchAccountProfiles()

            loading.value = false

            when (repositoryResult) {
                is Result.Success -> _profileList.value = repositoryResult.data
                is Result.Failure<*> -> messageEvents.value = SingleUseHolder(R.string.onboarding_email_generic_error)
            }
        }
    }

    /**
     * Without a network no coroutine starts and loading is never set.
     */
    fun linkDevice(selectedProfile: AccountProfile) {
        if (isNetworkAvailable()) {
            viewModelScope.launch {
                loading.value = true

                // The fetched devices serve only to pick the branch. The profile is recorded as
                // selected only after that fetch succeeds.
                when(val selectedKidDeviceResult = repository.fetchProfileDevices(selectedProfile)) {
                    is Result.Success -> {
                        repository.selectProfile(selectedProfile)
                        // Emits true only on success, wrapped so that the event is consumed once.
                        // A failure sends an error string through messageEvents instead.
                        _message.value = SingleUseHolder(true)
                    }
                    is Result.Failure<*> -> messageEvents.value = SingleUseHolder(R.string.onboarding_email_generic_error)
                }

                loading.value = false
            }
        } else {
            postGenericError()
        }
    }

    // Takes the file name without path and extension and maps gendered names to the generic avatar
    fun toAvatarName(avatarName: String): String? {
        // Blank input, including an empty string, returns null before the regex runs.
        if (avatarName.isBlank()) {
            return null
        }

        val matcher = avatarNamePattern.matcher(avatarName)

        // find fails, and the method returns null, when there is no dot followed by at least one
        // character, for example "boy".
        if (matcher.find()) {
            matcher.group(2)?.let {
                // Every "boy" and "girl" in the name is replaced. For "img/boy_3.png" group 2 is
                // "boy_3", so the result is "avatar_3".
                return it.replace("boy", "avatar").replace("girl", "avatar")
            }
        }

        return null
    }

    companion object {
        /**
         * Group 1 takes any folder prefix ending in a slash or backslash. Group 2 is greedy, so it
         * runs up to the last dot, and "a.b.png" gives "a.b".
         */
        private val avatarNamePattern: Pattern = Pattern.compile("(.+[\\\\/])*(.+)(\\.)(.+)$")
    }
}
