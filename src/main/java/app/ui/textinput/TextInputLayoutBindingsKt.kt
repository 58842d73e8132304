/*
 * Forwards LiveData from the caller to the layout's binding, via setTextValue for bindError and
 * setEnabledState for bindDisabled.
 */
@file:JvmName("TextInputLayoutBindingsKt")

package app.ui.textinput

import androidx.lifecycle.MutableLiveData
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout

fun CustomTextInputLayout.bindError(data: MutableLiveData<String?>) {
    binding.setTextValue(data)
}

fun CustomTextInputLayout.bindDisabled(textInputDisabled: MutableLiveData<Boolean?>) {
    binding.setEnabledState(textInputDisabled)
}
