/*
 * Reuses the shared password-request flow and adds an action that opens the SSO config's
 * forgot-password link through BrowserLauncher; the QInitLoader is both handed to the parent and
 * kept here to read that link.
 */
package com.zenroza.qustodioapp.ui.passwordrequest.login

import accountauth.AccountAuthenticationRepository
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import com.zenroza.qustodioapp.ui.passwordrequest.PasswordRequestViewModel
import kotlinx.coroutines.CoroutineDispatcher
import com.zenroza.qustodioapp.qinit.QInitLoader
import app.check.ServiceHelper
import app.browser.BrowserLauncher

class LoginPasswordRequestViewModel(
    accountAuthenticationRepository: AccountAuthenticationRepository,
    private val qInitLoader: QInitLoader,
    private val urlOpener: BrowserLauncher,
    protectionStatus: ZenrozaStatus,
    serviceHelper: ServiceHelper,
    ixdeLia: IxdeLia,
    private val defaultDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : PasswordRequestViewModel(
    accountAuthenticationRepository,
    qInitLoader,
    protectionStatus,
    serviceHelper,
    ixdeLia,
    defaultDispatcher,
    mainDispatcher
) {
    /**
     * The link is looked up from ssoConfig on every call rather than stored.
     */
    fun openRecoveryPage() = urlOpener.openInBrowser(qInitLoader.ssoConfig.getForgotPasswordLink(), true)
}
