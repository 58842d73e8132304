/*
 * Drives the new-kid onboarding form. It holds the form's inputs as LiveData, checks the child's
 * name and the device name, and calls the repositories to create a profile, create or replace a
 * device, and link the two. The view writes kidNameInput, yearPosition and deviceName directly
 * through the mutable getters. getKidName and getBirthYear copy the trimmed name and the chosen
 * year into the kidName and birthYear fields, which createProfile reads later. createProfile
 * branches on whether a profile is already configured and on the kidProfileCreationExperiment
 * flag, and network steps report back through loading and Event LiveData. When device creation
 * fails and a device with the same name exists, the view receives foundDevice and can call
 * replaceDevice, which reruns createProfile.
 */
package com.zenroza.qustodioapp.ui.onboarding.newkid

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenroza.flags.ExperimentVariant
import com.zenroza.flags.Flags
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.analytics.Analytics
import com.zenroza.qustodioapp.common.Result
import com.zenroza.qustodioapp.repository.ConfigureDeviceRepository
import com.zenroza.qustodioapp.repository.ProfileSetupRepository
import com.zenroza.qustodioapp.repository.ProfileSetupRepository.ProfileCreateError
import com.zenroza.qustodioapp.repository.ProfileSetupRepository.ProfileLookupError
import com.zenroza.qustodioapp.ui.Event
import com.zenroza.qustodioapp.utils.DeviceInfo
import com.zenroza.qustodioapp.utils.PlatformInfo
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import zenroza.qustodioapp.api.network.model.AccountDevice
import zenroza.qustodioapp.api.network.model.AccountLicense
import zenroza.qustodioapp.api.network.model.AccountProfile
import zenroza.qustodioapp.api.network.model.Profile
import zenroza.qustodioapp.api.network.model.ProfileCreatePost

/**
 * Implements LifecycleObserver so the ON_RESUME hook at the end can send an analytics event; this
 * only happens if the owner adds the instance as an observer.
 */
class NewKidViewModel(
    private val segmentAnalytics: Analytics,
    private val profileSetupRepository: ProfileSetupRepository,
    private val configureDeviceRepository: ConfigureDeviceRepository,
) : ViewModel(),
    LifecycleObserver {

    private val yearPosition: MutableLiveData<Int> = MutableLiveData()
    private val kidNameInput: MutableLiveData<String> = MutableLiveData()
    private val years: MutableLiveData<List<String>> = MutableLiveData()
    private val isBoy: MutableLiveData<Boolean> = MutableLiveData()
    private val selectedAvatar: MutableLiveData<Avatar> = MutableLiveData()
    /**
     * The fields holding Event values carry one-off outcomes such as errors, linking and device
     * lookups, while the plain fields hold the current form state.
     */
    private val nameError: MutableLiveData<Event<Int>> = MutableLiveData()
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    private val linked: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val profileLimitError: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val generalError: MutableLiveData<Event<Int>> = MutableLiveData()
    private val deviceName: MutableLiveData<String> = MutableLiveData()
    private val deviceNameError: MutableLiveData<Event<Int>> = MutableLiveData()
    private val deviceNotFound: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val foundDevice: MutableLiveData<Event<AccountDevice>> = MutableLiveData()

    /**
     * These are written only inside the map functions of getKidName and getBirthYear, so they stay
     * null unless those LiveData are observed; createProfile reads these fields, not the raw
     * inputs.
     */
    private var kidName: String? = null
    private var birthYear: String? = null

    /**
     * The defaults are the full year list, boy selected (so the avatar list starts with boy
     * images) and a device name prefilled from the hardware model.
     */
    init {
        years.value = buildYears()
        isBoy.value = true
        deviceName.value = getDeviceModelName()
    }

    /**
     * Creates the account device first and then handles the profile. When profileCreatePost is
     * null, a profile is already configured, so that stored profile is linked to the new device
     * instead of a new one being created.
     */
    private fun createDevice(name: String, profileCreatePost: ProfileCreatePost?) {
        loading.value = true
        viewModelScope.launch {
            when (val result = profileSetupRepository.createDevice(name)) {
                is Result.Success -> {

                    if (profileCreatePost != null) {
                        setupProfileDevice(profileCreatePost)
                    } else {
                        val deviceToPair =
                            configureDeviceRepository.getConfiguredProfile()
                        deviceToPair?.let { linkProfileDevice(it) }
                    }
                    // On the creation path, setupProfileDevice launches its own coroutine, so this
                    // runs without waiting for the profile to exist. On the linking path, it runs
                    // after the suspending linkProfileDevice returns.
                    profileSetupRepository.completeDeviceSetup()

                }
                is Result.Failure -> {
                    // Only ProfileLookupError values are handled here. ERROR_GENERAL asks the user
                    // to retry, and any other value leads to fetching the account's devices to
                    // look for one with the same name.
                    val error: ProfileLookupError = result.error as? ProfileLookupError ?: return@launch
                    when (error) {
                        ProfileLookupError.ERROR_GENERAL -> {
                            generalError.value = Event(R.string.error_try_again)
                            loading.value = false
                        }
                        else -> {
                            handleCreateDeviceError(name)
                        }
                    }
                }
            }
        }
    }

    /**
     * When PlatformInfo reports 10 or more, the value minus 9 is appended to the model name, so 12
     * gives "Model (3)". Values below 10 add nothing, and the final trim strips any spaces around
     * the model name.
     */
    private fun getDeviceModelName(): String {
        var deviceNameResult = DeviceInfo.getModelName()
        val sdkVersion = PlatformInfo.getVersion()

        if (sdkVersion >= 10) {
            val deviceVersion = sdkVersion - 9
            deviceNameResult += String.format(" (%d)", deviceVersion)
        }

        deviceNameResult = deviceNameResult.trim()

        return deviceNameResult
    }

    /**
     * Produces six unselected avatars named by prefix and index, boy_1 to boy_6 or girl_1 to
     * girl_6; createProfile uses that name plus ".png" as the picture.
     */
    private fun buildAvatars(isBoy: Boolean): List<Avatar> {
        val avatars = ArrayList<Avatar>()

        for (i in 1..6) {
            val avatarName = getAvatarPrefix(isBoy) + i
            avatars.add(Avatar(avatarName, false))
        }
        return avatars
    }

    private fun getGenderValue(isBoy: Boolean): String {
        return if (isBoy) {
            "MALE"
        } else {
            "FEMALE"
        }
    }

    private fun getAvatarPrefix(isBoy: Boolean): String {
        return if (isBoy) {
            "boy_"
        } else {
            "girl_"
        }
    }

    /**
     * Lists 100 years as strings, newest first. With the current year Y, the list runs from Y down
     * to Y-99, so index 0 is Y and the last entry is the oldest year.
     */
    private fun buildYears(): List<String> {
        val myYears = ArrayList<String>()
        var yearNow = Calendar.getInstance().get(Calendar.YEAR)
        val yearBefore = yearNow - 100 + 1
        while (yearNow >= yearBefore) {
            myYears.add(yearNow.toString())
            yearNow--
        }
        return myYears
    }

    fun getLicense(): AccountLicense {
        return profileSetupRepository.getLicense()
    }

    fun getSelectedAvatar(): LiveData<Avatar> {
        return selectedAvatar
    }

    /**
     * Builds fresh Avatar objects on every isBoy change, so switching gender drops any isSelected
     * flag on the list shown.
     */
    fun getAvatars(): LiveData<List<Avatar>> {
        return Transformations.map(isBoy) {
            buildAvatars(it)
        }
    }

    fun getYears(): LiveData<List<String>> {
        return years
    }

    fun getFoundDevice(): LiveData<Event<AccountDevice>> {
        return foundDevice
    }

    fun getDeviceNameError(): LiveData<Event<Int>> {
        return deviceNameError
    }

    /**
     * Returned as mutable so the view can write the edited name back; createProfile trims the
     * value before checking whether it is empty.
     */
    fun getDeviceName(): MutableLiveData<String> {
        return deviceName
    }

    fun getKidNameInput(): MutableLiveData<String> {
        return kidNameInput
    }

    fun getGeneralError(): LiveData<Event<Int>> {
        return generalError
    }

    fun getLinked(): LiveData<Event<Boolean>> {
        return linked
    }

    /**
     * While observed, each input is trimmed, stored in kidName and checked against existing
     * profiles, so the name-exists error appears as the user types.
     */
    fun getKidName(): LiveData<String> {
        return Transformations.map(kidNameInput) { etString ->
            kidName = etString.trim()
            if (isNameTaken(kidName)) {
                nameError.value = Event(R.string.error_name_exist)
            }
            kidName
        }
    }

    fun getDeviceNotFound(): LiveData<Event<Unit>> {
        return deviceNotFound
    }

    fun getNameError(): LiveData<Event<Int>> {
        return nameError
    }

    /**
     * Maps the chosen position to the year at that index and stores it in birthYear; position 0
     * gives the current year. A null year list yields a null year.
     */
    fun getBirthYear(): LiveData<String> {
        return Transformations.map(yearPosition) { position ->
            val list = getYears().value

            birthYear = list?.get(position)
            birthYear
        }
    }

    fun getYearPosition(): MutableLiveData<Int> {
        return yearPosition
    }

    /**
     * Runs after device creation fails with a non-general lookup error. On success the device list
     * goes to selectDevice, which ends loading; on failure loading ends with a retry message.
     */
    private suspend fun handleCreateDeviceError(configureDeviceName: String) {
        when (val result = profileSetupRepository.getDevices()) {
            is Result.Success -> {
                val devices = result.data as AccountDevice.List
                selectDevice(devices, configureDeviceName)
            }
            is Result.Failure -> {
                generalError.value = Event(R.string.error_try_again)
                loading.value = false
            }
        }
    }

    fun getIsBoy(): LiveData<Boolean> {
        return isBoy
    }

    /**
     * Compares case-insensitively against the profiles held by the configure repository; a null
     * profile list means no name is taken.
     */
    private fun isNameTaken(name: String?): Boolean {
        val existingProfiles = configureDeviceRepository.getProfiles()
        existingProfiles?.let {
            existingProfiles.forEach {
                val existingName = it.name.toLowerCase(Locale.getDefault()).trim()
                // Both names are normalized the same way before comparing
                if (j.a.a.a.a.b(existingName) == j.a.a.a.a.b(name?.toLowerCase(Locale.getDefault()))) {
                    return true
                }
            }
        }
        return false
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun isDeviceConfigured(): Boolean {
        return configureDeviceRepository.getConfiguredProfile() != null
    }

    /**
     * The profile is saved and the linked event posted only when linking succeeds; loading is
     * cleared on both outcomes.
     */
    private suspend fun linkProfileDevice(profile: AccountProfile) {
        when (profileSetupRepository.linkProfile(profile)) {
            is Result.Success -> {
                profileSetupRepository.saveProfile(profile)

                linked.value = Event(true)
            }
            is Result.Failure -> {
                generalError.value = Event(R.string.error_try_again)
            }
        }
        loading.value = false
    }

    /**
     * Matches names ignoring case and ignoring spaces around the stored names; the caller already
     * passes a trimmed name. firstOrNull makes the earliest matching entry win when names repeat.
     */
    private fun selectDevice(
        devices: AccountDevice.List,
        configureDeviceName: String
    ) {
        val foundDevice: AccountDevice? = devices.firstOrNull {
            val lowerCaseDeviceName = it.name.toLowerCase(Locale.getDefault()).trim()
            lowerCaseDeviceName == configureDeviceName.toLowerCase(Locale.getDefault())
        }

        if (foundDevice != null) {
            this.foundDevice.value = Event(foundDevice)
        } else {
            deviceNotFound.value = Event(Unit)
        }

        loading.value = false
    }

    /**
     * Without a configured profile, a missing or already-used kid name stops here with a name
     * error before anything is sent.
     */
    fun createProfile() {
        var profileCreatePost: ProfileCreatePost? = null
        if (!isDeviceConfigured()) {
            // Profile and Device both need to be created (depending on flag and new user)
            if (kidName.isNullOrEmpty()) {
                nameError.value = Event(R.string.child_name_required_error)
                return
            }

            if (isNameTaken(kidName)) {
                nameError.value = Event(R.string.error_name_exist)
                return
            }
            // birth_date becomes "<year>-01-01", falling back to the oldest listed year when none
            // was picked. Gender defaults to MALE if isBoy is unset, and picture is set only when
            // an avatar was chosen.
            profileCreatePost =
                ProfileCreatePost().also {
                    it.name = kidName
                    val yearFallback = years.value?.last()
                    it.birth_date = String.format("%s-01-01", birthYear ?: yearFallback)
                    it.gender = getGenderValue(isBoy.value ?: true)
                    selectedAvatar.value?.let { avatar -> it.picture = avatar.name + ".png" }
                }
        }

        // If we are testing the NAME_PLUS_DEVICE variant, we always need to create a device

        when (Flags.kidProfileCreationExperiment.value) {
            // Under NAME_PLUS_DEVICE, a device is created even when profileCreatePost is null.
            // Other variants only create a profile and do nothing when one is already configured.
            ExperimentVariant.NAME_PLUS_DEVICE -> {
                val configureDeviceName = deviceName.value?.trim()
                // And a device needs a name...
                if (configureDeviceName.isNullOrEmpty()) {
                    deviceNameError.value = Event(R.string.device_name_required_error)
                    return
                }
                createDevice(configureDeviceName, profileCreatePost)
            }
            else -> {
                profileCreatePost?.let {
                    setupProfileDevice(it)
                }
            }
        }
    }

    /**
     * After a successful replace, createProfile starts over, so validation and the flag branch run
     * again on the current form values.
     */
    fun replaceDevice(device: AccountDevice) {
        viewModelScope.launch {
            loading.value = true
            when (profileSetupRepository.replaceDevice(device)) {
                is Result.Success -> {
                    createProfile()
                }
                is Result.Failure -> {
                    generalError.value = Event(R.string.error_try_again)
                    loading.value = false
                }
            }
        }
    }

    /**
     * Avatar objects carry their own isSelected flag, so the previous selection is cleared first;
     * this leaves at most one flagged avatar among those this method has touched.
     */
    fun selectAvatar(avatar: Avatar) {
        selectedAvatar.value?.isSelected = false
        avatar.isSelected = true
        selectedAvatar.value = avatar
    }

    fun setIsBoy(isBoy: Boolean) {
        this.isBoy.value = isBoy
    }

    /**
     * The AccountProfile passed on carries only the id returned by creation. linkProfileDevice
     * clears loading on the success path; each known ProfileCreateError posts to its own LiveData,
     * and any other error only ends loading.
     */
    private fun setupProfileDevice(profileCreatePost: ProfileCreatePost) {
        loading.value = true
        viewModelScope.launch {
            when (val result = profileSetupRepository.createProfile(profileCreatePost)) {
                is Result.Success -> {
                    val profileCreated = result.data as Profile
                    val profile = AccountProfile().also {
                        it.id = profileCreated.id
                    }

                    linkProfileDevice(profile)
                }
                is Result.Failure -> {
                    val error: ProfileCreateError? = result.error as? ProfileCreateError
                    when (error) {
                        ProfileCreateError.NAME_EXIST -> {
                            nameError.value = Event(R.string.error_name_exist)
                        }
                        ProfileCreateError.ERROR_MAX_PROFILES -> {
                            profileLimitError.value = Event(true)
                        }
                        ProfileCreateError.ERROR_GENERAL -> {
                            generalError.value = Event(R.string.error_try_again)
                        }
                        else -> {
                        }
                    }
                    loading.value = false
                }
            }
        }
    }

    fun getProfileLimitError(): LiveData<Event<Boolean>> {
        return profileLimitError
    }

    /**
     * Fires every time the observed lifecycle resumes, so each return to the screen records
     * another view event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun segmentTrackViewEvent() {
        segmentAnalytics.track("Viewed Onboarding New Kid Profile Form")
    }
}
