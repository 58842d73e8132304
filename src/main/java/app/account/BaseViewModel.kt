package app.account

import accountauth.AccountAuthenticationRepository
import accountauth.AccountStatus
import android.util.Patterns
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
import com.zenroza.qustodioapp.model.ZenrozaStatus.eZenrozaStatus
import com.zenroza.qustodioapp.qinit.QInitLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Email and password login of the parent, with the protection status shown beside the form.
 */
abstract class BaseViewModel(
    private val accountAuthenticationRepository: AccountAuthenticationRepository,
    private val qInitLoader: QInitLoader,
    protectionStatus: ZenrozaStatus,
    serviceHelper: ServiceHelper,
    ixdeLia: IxdeLia,
    private val defaultDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : OnStatusChangedViewModel(protectionStatus, serviceHelper, ixdeLia, defaultDispatcher, mainDispatcher, Timer()) {

    /** Text of the email input; the form binding writes it as the user types. */
    val emailError = MutableLiveData<String>()

    /** Text of the password input; the form binding writes it as the user types. */
    val label = MutableLiveData<String>()

    /** True while protection is being enabled; the form is disabled meanwhile. */
    val enabledState: MutableLiveData<Boolean> get() = enabled

    private val loginResult = MutableLiveData<SingleUseHolder<AccountStatus>>()
    private val emailErrors = MutableLiveData<SingleUseHolder<Int>>()
    private val passwordErrors = MutableLiveData<SingleUseHolder<Int>>()

    fun statusEvent(): LiveData<SingleUseHolder<eZenrozaStatus>> = getStatusLiveData()

    fun loginResultEvent(): LiveData<SingleUseHolder<AccountStatus>> = loginResult

    fun emailErrorEvent(): LiveData<SingleUseHolder<Int>> = emailErrors

    fun passwordErrorEvent(): LiveData<SingleUseHolder<Int>> = passwordErrors

    fun isLoading(): LiveData<Boolean> = loading

    fun currentStatus(): eZenrozaStatus = getCurrentStatus()

    fun startProtection() = onEnableProtection()

    /** The support link shows only when the SSO config gives a support URL. */
    fun isSupportLinkHidden(): Boolean = qInitLoader.getSsoConfig().getSupportUrl().isBlank()

    /** With protection delegated to the safe network, a network that is not active is reported. */
    fun delegationError(): Int? = if (isIxdeLiaActive()) null else R.string.qns_no_internet_connection

    /**
     * Stops at the first invalid field with its error event; otherwise logs in (offline against the
     * stored account when there is no network) and posts the result.
     */
    fun login() {
        val emailText = emailError.value?.trim().orEmpty()
        val passwordText = label.value.orEmpty()
        when {
            emailText.isBlank() -> emailErrors.value = SingleUseHolder(R.string.error_field_required)
            !Patterns.EMAIL_ADDRESS.matcher(emailText).matches() ->
                emailErrors.value = SingleUseHolder(R.string.enter_valid_email)
            passwordText.isBlank() -> passwordErrors.value = SingleUseHolder(R.string.error_field_required)
            else -> viewModelScope.launch(mainDispatcher) {
                loading.value = true
                val status = withContext(defaultDispatcher) {
                    accountAuthenticationRepository.login(emailText, passwordText, true)
                }
                loginResult.value = SingleUseHolder(status)
                loading.value = false
            }
        }
    }
}
