package com.zenroza

import accountauth.AccountAuthenticationRepository
import app.account.data.Account
import time.TimeSync
import zenroza.qustodioapp.api.network.model.AccountMe

/**
 * Keeps the account details the older login screen fetches, in the account repository's store.
 */
class AccountStore(private val repository: AccountAuthenticationRepository) {

    fun save(accountMe: AccountMe) =
        repository.saveSession(repository.account.passwordHash, Account(accountMe, TimeSync.getCurrentTimeMillis()))
}
