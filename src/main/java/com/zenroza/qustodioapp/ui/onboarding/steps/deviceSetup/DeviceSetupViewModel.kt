/*
 * Backs the onboarding device-name form. The name starts as the device model, and the view can
 * change it through deviceName. createDevice checks connectivity, validates the trimmed name,
 * registers the device, then fetches the device list to set hasDevices and fire deviceCreated.
 * Each failure becomes a one-shot Event. replaceDevice deletes the listed device with the same
 * name and runs createDevice again. _flagState marks network work as busy.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.deviceSetup

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutines.Result
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseViewModel
import event.Event
import accountauth.AccountSetupRepository
import kotlinx.coroutines.launch
import java.util.Locale

class DeviceSetupViewModel(private val accountSetupRepository: AccountSetupRepository) : BaseViewModel() {

    override var screenName = "Viewed Onboarding New Device Name Form"

    private val _deviceName = MutableLiveData<String>()
    private val _errorMessage = MutableLiveData<Event<Int>>()
    private val _maxDevicesReached = MutableLiveData<Event<Boolean>>()
    private val _deviceAlreadyRegistered = MutableLiveData<Event<Boolean>>()
    private val _deviceCreated = MutableLiveData<Event<Boolean>>()
    /**
     * Set only after a successful registration followed by a successful device fetch.
     */
    private val _hasDevices = MutableLiveData<Boolean>()

    init {
        // Prefills the form with the hardware model name.
        _deviceName.value = Build.MODEL
    }

    fun createDevice() {
        if (!isServiceConnected()) {
            showNoInternetError()
            return
        }
        // A null name becomes an empty string, which validateName rejects as a required field.
        val name = _deviceName.value?.trim() ?: ""
        // A validation failure posts to nameError without touching the busy flag or the network.
        if (!validateName(name)) return
        viewModelScope.launch {
            _flagState.value = true
            when (val deviceResult = accountSetupRepository.createDevice(name)) {
                is Result.Success -> getAndSaveDevices()
                is Result.Failure<*> -> {
                    _flagState.value = false
                    // A failure whose exception is not a DeviceError clears the flag but posts no
                    // event.
                    when (deviceResult.exception as? AccountSetupRepository.DeviceError) {
                        AccountSetupRepository.DeviceError.DEVICE_ALREADY_REGISTERED -> _deviceAlreadyRegistered.value = Event(true)
                        AccountSetupRepository.DeviceError.MAX_DEVICES -> _maxDevicesReached.value = Event(true)
                        AccountSetupRepository.DeviceError.UNKNOWN -> _errorEvents.value = Event(R.string.error_try_again)
                        else -> {}
                    }
                }
            }
        }
    }

    // Removes the existing device with the same name, then registers this one again
    fun replaceDevice() {
        viewModelScope.launch {
            _flagState.value = true
            when (val response = accountSetupRepository.fetchDevices()) {
                is Result.Success -> {
                    // Matching is case-insensitive and trims both the listed names and the
                    // current name, as createDevice trims the name it registers.
                    val name = _deviceName.value?.trim()?.lowercase(Locale.getDefault())
                    val device = response.data.find { it.name.lowercase(Locale.getDefault()).trim() == name}
                    device?.let {
                        // On a successful delete, createDevice repeats its connectivity and name
                        // checks and launches its own coroutine. This coroutine then continues to
                        // the flag reset at the end.
                        when (accountSetupRepository.deleteDevice(it)) {
                            is Result.Success ->  createDevice()
                            is Result.Failure<*> -> {
                                _errorEvents.value = Event(R.string.error_try_again)
                            }
                        }
                    } ?: run {
                        // With no matching device there is nothing to replace, so the flag is
                        // cleared and no error is shown.
                        _flagState.value = false
                        return@launch
                    }
                }
                is Result.Failure<*> -> {
                    _errorEvents.value = Event(R.string.error_try_again)
                }
            }
            // Reached after a failed fetch, a failed delete, or once createDevice has been
            // started.
            _flagState.value = false
        }
    }

    val nameError: LiveData<Event<Int>>
        get() = _errorMessage

    /**
     * A name of only spaces counts as blank. A name of 96 characters fails with name_too_long, and
     * 95 characters passes.
     */
    private fun validateName(text: String): Boolean {
        if (text.isBlank()) {
            _errorMessage.value = Event(R.string.error_field_required)
            return false
        } else if (text.length > MAX_NAME_LENGTH) {
            _errorMessage.value = Event(R.string.error_name_too_long)
            return false
        }
        return true
    }

    /**
     * Exposed as mutable so the view can write the name that createDevice and replaceDevice read.
     */
    val deviceName: MutableLiveData<String>
        get() = _deviceName

    val hasDevices: LiveData<Boolean>
        get() = _hasDevices

    private suspend fun getAndSaveDevices() {
        accountSetupRepository.fetchDevices().let {
            // The flag is cleared before the result is checked, so the form leaves the busy state
            // on both success and failure.
            _flagState.value = false
            when(it) {
                is Result.Success -> {
                    _hasDevices.value = it.data.isNotEmpty()
                    // Fired only after the fetch succeeds. If the registration succeeds but this
                    // fetch fails, the user sees a retry error instead.
                    _deviceCreated.value = Event(true)
                }
                is Result.Failure<*> -> {
                    _errorEvents.value = Event(R.string.error_try_again)
                }
            }
        }
    }

    val maxDevicesReached: LiveData<Event<Boolean>>
        get() = _maxDevicesReached

    val deviceCreated: LiveData<Event<Boolean>>
        get()  = _deviceCreated

    val deviceAlreadyRegistered: LiveData<Event<Boolean>>
        get() = _deviceAlreadyRegistered

    companion object {
        /**
         * Used by validateName as an inclusive upper bound on the trimmed name length.
         */
        private const val MAX_NAME_LENGTH = 95
    }

}
