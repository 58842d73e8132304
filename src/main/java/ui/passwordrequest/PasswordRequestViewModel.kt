package ui.passwordrequest

import accountauth.AccountAuthenticationRepository
import app.check.ServiceHelper
import app.viewmodel.BaseViewModel
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import kotlinx.coroutines.CoroutineDispatcher

/**
 * ViewModel for managing the state and actions of the password request screen.
 *
 * @property accountAuthenticationRepository Repository for handling account authentication.
 * @property qInitLoader Loader used for initialization.
 * @property serviceHelper Helper for managing service checks.
 * @property protectionStatus Protection status of the app.
 * @property ixdeLia Safe network configuration.
 * @property defaultDispatcher Coroutine dispatcher for background tasks.
 * @property mainDispatcher Coroutine dispatcher for UI tasks.
 */
class PasswordRequestViewModel(accountAuthenticationRepository: AccountAuthenticationRepository,
                               qInitLoader: QInitLoader,
                               private val serviceHelper: ServiceHelper,
                               protectionStatus: ZenrozaStatus,
                               ixdeLia : IxdeLia,
                               private val defaultDispatcher: CoroutineDispatcher,
                               private val mainDispatcher: CoroutineDispatcher
) : BaseViewModel(
    accountAuthenticationRepository = accountAuthenticationRepository,
    qInitLoader = qInitLoader,
    protectionStatus = protectionStatus,
    serviceHelper = serviceHelper,
    ixdeLia = ixdeLia,
    defaultDispatcher = defaultDispatcher,
    mainDispatcher = mainDispatcher
) {

    /**
     * Schedules the next service check through the service helper.
     */
    fun stopService() {
        // Nothing is stopped directly here. The service helper is only asked to schedule its next
        // check, which the fragment requests once credentials are accepted.
        serviceHelper.scheduleNextCheck()
    }
}
