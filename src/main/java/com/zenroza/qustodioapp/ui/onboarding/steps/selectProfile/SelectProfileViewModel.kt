/*
 * Drives the kid profile picker: loadProfiles fetches the account's profiles into LiveData, and
 * linkDevice links the device to the chosen profile, saves it and emits a one-shot success event.
 * Both calls raise flagState while the repository works and turn failures into a retry error
 * message.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.selectProfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseViewModel
import j9.AccountSetupRepository
import kotlinx.coroutines.launch
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile
import java.util.regex.Pattern

internal class SelectProfileViewModel(private val accountSetupRepository: AccountSetupRepository) : BaseViewModel() {

    companion object {
        /**
         * Group 2 is the name without directory or extension, meaning the part after the last
         * slash or backslash and before the last dot.
         */
        private val AVATAR_NAME_PATTERN = Pattern.compile("(.+[\\\\/])*(.+)(\\.)(.+)$")
    }

    private val profiles = MutableLiveData<List<AccountProfile>>()
    private val _linkResult = MutableLiveData<ea.Event<Boolean>>()
    val linkResult: LiveData<ea.Event<Boolean>>
        get() = _linkResult

    override fun getScreenName(): String {
        return "Viewed Onboarding Select Kid Profile Screen"
    }

    fun getProfiles(): LiveData<List<AccountProfile>> = profiles

    fun linkDevice(accountProfile: AccountProfile) {
        // When offline, no link request is made and only the no-internet error is shown.
        if (!isServiceConnected) {
            showNoInternetError()
        } else {
            viewModelScope.launch {
                flagState.value = true
                when (val result = accountSetupRepository.linkDevice(accountProfile)) {
                    is b8.Result.Success -> {
                        // The profile is saved only after a successful link, and before observers
                        // get the success event.
                        accountSetupRepository.saveSelectedProfile(accountProfile)
                        _linkResult.value = ea.Event(true)

                    }
                    is b8.Result.Error -> errorEvents.value = ea.Event(R.string.error_try_again)
                }
                flagState.value = false
            }
        }
    }

    fun toAvatarFileName(avatarName: String): String? {
        if (avatarName.isNotBlank()) {
            val matcher = AVATAR_NAME_PATTERN.matcher(avatarName)
            if (matcher.find()) {
                // For example, "img/boy_3.png" gives "boy_3" and then "avatar_3"; any "boy" or
                // "girl" in the name becomes "avatar".
                return matcher.group(2)?.replace("boy", "avatar")?.replace("girl", "avatar")
            }
        }
        return null
    }

    fun loadProfiles() {
        viewModelScope.launch {
            flagState.value = true
            val result = accountSetupRepository.fetchProfiles()
            // The loading flag is cleared before the result is handled, so it drops on both
            // success and error.
            flagState.value = false
            when (result) {
                is b8.Result.Success -> profiles.value = result.data
                is b8.Result.Error -> errorEvents.value = ea.Event(R.string.error_try_again)
            }
        }
    }
}
