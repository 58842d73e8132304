/*
 * Reuses the shared password-request flow unchanged and adds one action that asks the service
 * helper to restore protection; the same ServiceHelper is both passed up to the parent and kept
 * here for that call.
 */
package com.zenroza.qustodioapp.ui.passwordrequest.blocker

import accountauth.AccountAuthenticationRepository
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import com.zenroza.qustodioapp.ui.passwordrequest.PasswordRequestViewModel
import kotlinx.coroutines.CoroutineDispatcher
import com.zenroza.qustodioapp.qinit.QInitLoader
import app.check.ServiceHelper

class SettingsPasswordRequestViewModel(
    accountAuthenticationRepository: AccountAuthenticationRepository,
    qInitLoader: QInitLoader,
    private val serviceHelper: ServiceHelper,
    protectionStatus: ZenrozaStatus,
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
     * Callable on its own, apart from validateCredentials, so the caller decides when protection
     * is restored.
     */
    fun restartProtectionService() = serviceHelper.restoreProtection()
}
