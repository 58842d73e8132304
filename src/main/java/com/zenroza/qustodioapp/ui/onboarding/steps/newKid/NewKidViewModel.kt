/*
 * Holds the new-kid form state and checks it on submit. The layout writes name, birthYear and
 * gender as strings; submit turns them into checkable values and runs every check. Only when all
 * pass does it copy the values into the repository's setup state and post a success event. Each
 * failing check posts its own single-use error holding a string resource id for the fragment to
 * show.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.newKid

import accountauth.AccountSetupRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.inject2.BaseViewModel
import app.inject2.SingleUseHolder
import com.zenroza.qustodioapp.R
import java.util.Calendar
import time.TimeSync

class NewKidViewModel(
    private val accountSetupRepository: AccountSetupRepository,
) : BaseViewModel() {

    override val screenName = "Viewed Onboarding New Kid Profile Form"

    val name = MutableLiveData<String>()
    private val _nameError = MutableLiveData<SingleUseHolder<Int>>()
    val nameError: LiveData<SingleUseHolder<Int>> get() = _nameError

    val submitSuccess = MutableLiveData<SingleUseHolder<Boolean>>()

    val birthYear = MutableLiveData<String>()

    val gender = MutableLiveData<String>()

    private val _ageError = MutableLiveData<SingleUseHolder<Int>>()
    val ageError: LiveData<SingleUseHolder<Int>> get() = _ageError

    private val _genderError = MutableLiveData<SingleUseHolder<Int>>()
    val genderError: LiveData<SingleUseHolder<Int>> get() = _genderError

    fun submit() {

        // Missing input becomes a value the checks reject: an empty name, a birth year of -1 (also
        // used for text that is not a whole number, such as "20x4") and an empty gender.
        val name = name.value?.trim() ?: ""
        val birthYear = birthYear.value?.toIntOrNull() ?: -1
        val gender = gender.value ?: ""

        if (validateInput(name, birthYear, gender)) {
            // Reached only after every check passes, so all three setup-state fields are written
            // or none.
            accountSetupRepository.getSetupState().kidName = name
            accountSetupRepository.getSetupState().kidBirthYear = birthYear
            accountSetupRepository.getSetupState().kidGender = gender
            submitSuccess.value = SingleUseHolder(true)
        }

    }

    private fun validateInput(name: String, birthYear: Int, gender: String): Boolean {

        // All three checks run before the results are combined, so every invalid field posts its
        // error in the same submit.
        val isValidName = isValidName(name)
        val isValidAge = isValidAge(birthYear)
        val isValidGender = isValidGender(gender)

        return isValidName && isValidAge && isValidGender
    }

    private fun isValidName(name: String): Boolean {
        return if (name.isBlank()) {
            _nameError.value = SingleUseHolder(R.string.error_field_required)
            false
        } else true
    }

    private fun isValidAge(birthYear: Int): Boolean {
        val currentYear = TimeSync.calendar.get(Calendar.YEAR)
        // For a current year Y, years Y - 99 through Y pass, while Y - 100, Y + 1 and the -1 from
        // unparsable input fail.
        return if (birthYear == -1 || currentYear < birthYear
            || currentYear - 99 > birthYear)
        {
            _ageError.value = SingleUseHolder(R.string.error_invalid_birth_year)
            false
        } else true
    }

    private fun isValidGender(gender: String): Boolean {
        // Only the three codes in genders pass, so the empty value submit uses for no choice fails
        // with the required-field message.
        return if (!genders.contains(gender)) {
            _genderError.value = SingleUseHolder(R.string.error_field_required)
            false
        } else true
    }

    companion object {
        /**
         * This order fixes the dropdown positions in the fragment and is the set of codes stored
         * in setup state.
         */
        val genders = listOf("FEMALE", "MALE", "UNSPECIFIED")
    }

}
