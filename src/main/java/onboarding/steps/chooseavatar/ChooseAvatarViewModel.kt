/*
 * Drives the avatar step of onboarding: it remembers the picked avatar, creates the kid's profile
 * from the stored setup state, then fetches that profile's devices and selects it. Results reach
 * the screen only through LiveData, namely loading, messageEvents, maxProfilesReached,
 * deviceLinked and continueEnabled. selectAvatar must run before createProfileAndLinkDevice,
 * because only it sets the name that gates profile creation.
 */
package onboarding.steps.chooseavatar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenroza.qustodioapp.R
import app.coroutines.Result
import app.inject2.BaseViewModel
import app.inject2.SingleUseHolder
import kotlinx.coroutines.launch
import accountauth.AccountSetupRepository
import accountauth.AccountSetupRepository.ProfileError
import zenroza.qustodioapp.api.network.model.Profile
import zenroza.qustodioapp.api.network.model.ProfileCreatePost
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile

class ChooseAvatarViewModel(
    private val accountSetupRepository: AccountSetupRepository
) : BaseViewModel() {
    override val screenName = "Viewed Onboarding Select Kid Avatar Screen"

    /**
     * Read once when the view model is built, so later changes to the setup state are not
     * reflected.
     */
    val accountName: String = accountSetupRepository.getSetupState().kidName
    val avatar2Event = MutableLiveData<Unit>()
    val avatar3Event = MutableLiveData<Unit>()
    val avatar4Event = MutableLiveData<Unit>()
    val avatar5Event = MutableLiveData<Unit>()
    val avatar6Event = MutableLiveData<Unit>()
    private val _deviceLinked = MutableLiveData<Boolean>()
    val deviceLinked: LiveData<Boolean> get() = _deviceLinked
    private val _maxProfilesReached = MutableLiveData<SingleUseHolder<Boolean>>()
    val maxProfilesReached: LiveData<SingleUseHolder<Boolean>> get() = _maxProfilesReached
    private val _continueEnabled = MutableLiveData<Boolean>()
    val continueEnabled: LiveData<Boolean> get() = _continueEnabled
    val avatar1Event = MutableLiveData<Unit>()
    private var kidName: String = ""

    init {
        _deviceLinked.value = false
        // Continue starts enabled before any avatar is picked; pressing it with nothing picked
        // disables it until selectAvatar runs.
        _continueEnabled.value = true
    }

    private suspend fun linkDevice(id: Int, name: String): Boolean {
        val profile = AccountProfile(id = id, name = name)
        // Only success or failure matters here; the fetched device data itself is not used.
        return when (accountSetupRepository.fetchProfileDevices(profile)) {
            is Result.Success -> {
                accountSetupRepository.selectProfile(profile)
                true
            }
            is Result.Failure<*> -> {
                messageEvents.value = SingleUseHolder(R.string.generic_error)
                false
            }
        }
    }

    private suspend fun createProfile(name: String, gender: String, picture: String, birthYear: Int): Profile? {
        val mBody = ProfileCreatePost().apply {
            this.name = name
            this.gender = gender
            this.picture = picture
            // Only the year is known, so the date is pinned to January 1st, e.g. 2015 gives
            // "2015-01-01".
            this.birth_date = String.format("%s-01-01", birthYear)
        }
        when (val response = accountSetupRepository.createProfile(mBody)) {
            is Result.Success -> return response.data
            is Result.Failure<*> -> {
                // Failures that carry no ProfileError are ignored
                when (response.exception as? ProfileError) {
                    // Hitting the profile limit raises a one-shot flag rather than a text message.
                    ProfileError.MAX_PROFILES -> _maxProfilesReached.value = SingleUseHolder(true)
                    ProfileError.UNKNOWN -> messageEvents.value = SingleUseHolder(R.string.generic_error)
                    ProfileError.NAME_EXIST -> messageEvents.value = SingleUseHolder(R.string.error_Child_already_exists)
                    null -> Unit
                }
            }
        }
        // Null on every failure path tells the caller to stop before linking.
        return null
    }

    /**
     * The name passed here is what later becomes the profile's kidAvatarId and picture.
     */
    fun selectAvatar(avatar: MutableLiveData<Unit>, name: String) {
        avatar.value = Unit
        _continueEnabled.value = true
        this.kidName = name
    }

    fun createProfileAndLinkDevice() {
        if (!isNetworkAvailable()) {
            postGenericError()
            return
        }
        // kidName starts as "", so a blank value means no avatar was ever selected.
        if (!kidName.isBlank()) {
            // Written before the snapshot below so the created profile carries the chosen avatar.
            accountSetupRepository.getSetupState().kidAvatarId = kidName
            val setupState = accountSetupRepository.getSetupState()
            viewModelScope.launch {
                loading.value = true
                val profile = createProfile(setupState.kidName, setupState.kidGender, setupState.kidAvatarId, setupState.kidBirthYear)
                if (profile == null) {
                    // Loading is cleared on both the early return and the normal path so the
                    // spinner never sticks.
                    loading.value = false
                    return@launch
                }
                val alreadyMonitored = linkDevice(profile.id, setupState.kidName)
                loading.value = false
                // On failure linkDevice has already posted a generic error, so deviceLinked simply
                // stays false.
                if (alreadyMonitored) {
                    _deviceLinked.value = true
                }
            }
        } else {
            _continueEnabled.value = false
        }
    }
}
