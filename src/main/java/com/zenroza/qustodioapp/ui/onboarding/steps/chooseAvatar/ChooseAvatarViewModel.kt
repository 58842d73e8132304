/*
 * Runs the avatar step of onboarding: selectAvatar fires the chosen avatar's signal and stores a
 * name, and createProfileAndLinkDevice then turns that name into a created and linked profile.
 * Creation and linking run one after the other in a coroutine, with _flagState marking the work as
 * busy. Profile errors map to maxProfilesReached or errorEvents. profileCreated only becomes true
 * when both steps succeed.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.chooseAvatar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import result.Result
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseViewModel
import event.Event
import repository.AccountSetupRepository
import kotlinx.coroutines.launch
import zenroza.qustodioapp.api.network.model.Profile
import zenroza.qustodioapp.api.network.model.ProfileCreatePost
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile

class ChooseAvatarViewModel(private val accountSetupRepository: AccountSetupRepository) : BaseViewModel() {

    override var screenName = "Viewed Onboarding Select Kid Avatar Screen"

    /**
     * Each signal carries no payload, so only the fact that it emitted matters to observers.
     */
    val firstAvatarSelected = MutableLiveData<Unit>()
    val secondAvatarSelected = MutableLiveData<Unit>()
    val thirdAvatarSelected = MutableLiveData<Unit>()
    val fourthAvatarSelected = MutableLiveData<Unit>()
    val fifthAvatarSelected = MutableLiveData<Unit>()
    val sixthAvatarSelected = MutableLiveData<Unit>()

    private val _profileCreated = MutableLiveData<Boolean>()

    private val _maxProfilesReached = MutableLiveData<Event<Boolean>>()
    val maxProfilesReached: LiveData<Event<Boolean>>
        get() = _maxProfilesReached

    private val _nameEnabled = MutableLiveData<Boolean>()
    val nameEnabled: LiveData<Boolean>
        get() = _nameEnabled

    /**
     * Stays blank until selectAvatar runs, so createProfileAndLinkDevice disables the name instead
     * of calling the network.
     */
    private var selectedName = ""
    /**
     * Read once, when the view model is built; later changes to the profile name do not update it.
     */
    val initialName = accountSetupRepository.currentProfile().name

    // Emits on the chosen avatar's signal and remembers its name
    fun selectAvatar(avatar: MutableLiveData<Unit>, name: String) {
        avatar.value = Unit
        // Clears the false value that a blank-name attempt in createProfileAndLinkDevice may have
        // set.
        _nameEnabled.value = true
        selectedName = name
    }

    init {
        _profileCreated.value = false
        _nameEnabled.value = true
    }

    fun createProfileAndLinkDevice() {
        if (!isServiceConnected()) {
            showNoInternetError()
        } else if (selectedName.isBlank()) {
            _nameEnabled.value = false
        } else {
            // The name is written into the repository's current profile before that profile is
            // read, so createProfile sends selectedName along with the stored gender, picture and
            // birth year.
            accountSetupRepository.currentProfile().name = selectedName
            val profile = accountSetupRepository.currentProfile()

            viewModelScope.launch {
                _flagState.value = true
                // A null result means createProfile already posted its error, so linking is
                // skipped and only the busy flag is cleared.
                createProfile(profile.name, profile.gender, profile.picture, profile.birthYear)?.let {
                    val success = linkDevice(it.id, profile.name)
                    _flagState.value = false
                    // A failed link leaves profileCreated false, and linkDevice has already posted
                    // a retry error.
                    if (success) _profileCreated.value = true
                } ?: run {
                    _flagState.value = false
                }
            }
        }
    }

    private suspend fun linkDevice(id: Int, name: String): Boolean {
        val profile = AccountProfile(id, name)
        when (accountSetupRepository.linkProfile(profile)) {
            is Result.Success -> {
                // The profile is saved only after the server accepts the link.
                accountSetupRepository.saveLinkedProfile(profile)
                return true
            }
            is Result.Error -> {
                _errorEvents.value = Event(R.string.error_try_again)
            }
        }
        return false
    }

    private suspend fun createProfile(name: String, gender: String, picture: String, birthYear: Int): Profile? {
        val profileCreatePost = ProfileCreatePost()
        profileCreatePost.name = name
        profileCreatePost.gender = gender
        profileCreatePost.picture = picture
        // Only the year is known, so the date is fixed to January 1st. For example, 2012 becomes
        // "2012-01-01".
        profileCreatePost.birth_date = String.format(
            "%s-01-01", birthYear)

        when (val response = accountSetupRepository.createProfile(profileCreatePost)) {
            is Result.Success -> {
                return response.data
            }
            is Result.Error -> {
                // If the error data is not a ProfileError, the else branch runs and no event is
                // posted, so the caller just sees null.
                when (response.data as? AccountSetupRepository.ProfileError) {
                    AccountSetupRepository.ProfileError.MAX_PROFILES -> _maxProfilesReached.value = Event(true)
                    AccountSetupRepository.ProfileError.UNKNOWN -> _errorEvents.value = Event(R.string.error_try_again)
                    AccountSetupRepository.ProfileError.NAME_EXIST -> _errorEvents.value = Event(R.string.error_name_exist)
                    else -> {}
                }
            }
        }
        return null
    }

    val profileCreated: LiveData<Boolean>
        get() = _profileCreated
}
