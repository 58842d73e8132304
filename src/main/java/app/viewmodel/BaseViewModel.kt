package app.viewmodel

import accountauth.AccountAuthenticationRepository
import accountauth.AccountStatus
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.check.ServiceHelper
import app.coroutines.Timer
import app.inject2.OnStatusChangedViewModel
import app.inject2.SingleUseHolder
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.qinit.QInitLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The parent's password, typed twice, checked against the account that protects this device.
 */
abstract class BaseViewModel(
    private val accountAuthenticationRepository: AccountAuthenticationRepository,
    private val qInitLoader: QInitLoader,
    protectionStatus: ZenrozaStatus,
    serviceHelper: ServiceHelper,
    ixdeLia: IxdeLia,
    private val defaultDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : OnStatusChangedViewModel(protectionStatus, serviceHelper, ixdeLia, defaultDispatcher, mainDispatcher, Timer()) {

    val password = MutableLiveData<String>()
    val confirmation = MutableLiveData<String>()

    private val _accountStatus = MutableLiveData<SingleUseHolder<AccountStatus>>()
    val accountStatus: LiveData<SingleUseHolder<AccountStatus>> get() = _accountStatus

    private val _passwordError = MutableLiveData<SingleUseHolder<Int>>()
    val passwordError: LiveData<SingleUseHolder<Int>> get() = _passwordError

    private val _confirmationError = MutableLiveData<SingleUseHolder<Int>>()
    val confirmationError: LiveData<SingleUseHolder<Int>> get() = _confirmationError

    /**
     * An empty password or a confirmation that differs stops here with a field error; otherwise
     * the account's e-mail and the password are checked, offline against the stored hash when
     * there is no network.
     */
    fun checkCredentials() {
        val passwordText = password.value.orEmpty()
        val confirmationText = confirmation.value.orEmpty()
        when {
            passwordText.isBlank() ->
                _passwordError.value = SingleUseHolder(R.string.password_request_field_required)
            confirmationText != passwordText ->
                _confirmationError.value = SingleUseHolder(R.string.password_request_mismatch)
            else -> viewModelScope.launch(mainDispatcher) {
                val email = accountAuthenticationRepository.account.email
                val status = withContext(defaultDispatcher) {
                    accountAuthenticationRepository.login(email, passwordText, true)
                }
                _accountStatus.value = SingleUseHolder(status)
            }
        }
    }
}
