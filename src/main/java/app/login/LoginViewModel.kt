/*
 * Holds the login screen's state by passing all its dependencies to BaseViewModel, which provides
 * the login, status and error events. Its own addition is opening the support page, which the
 * fragment calls when the email error link is tapped.
 */
package app.login

import app.account.BaseViewModel
import accountauth.AccountAuthenticationRepository
import app.check.ServiceHelper
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import app.browser.BrowserLauncher
import kotlinx.coroutines.CoroutineDispatcher

/**
 * View model of the login screen.
 */
class LoginViewModel(
    accountAuthenticationRepository: AccountAuthenticationRepository,
    private val qInitLoader: QInitLoader,
    private val urlOpener: BrowserLauncher,
    protectionStatus: ZenrozaStatus,
    serviceHelper: ServiceHelper,
    ixdeLia: IxdeLia,
    private val defaultDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : BaseViewModel(
        accountAuthenticationRepository,
        qInitLoader,
        protectionStatus,
        serviceHelper,
        ixdeLia,
        defaultDispatcher,
        mainDispatcher,
    ) {
    /**
     * The support URL is read from the SSO config on each call, so a changed config is picked up
     * the next time the link is tapped.
     */
    fun openSupportPage() {
        urlOpener.openInBrowser(
            qInitLoader.getSsoConfig().getSupportUrl(),
            true,
        )
    }
}
