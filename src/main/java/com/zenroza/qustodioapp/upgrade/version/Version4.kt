package com.zenroza.qustodioapp.upgrade.version

import accountauth.AccountAuthenticationRepository
import android.content.Context
import app.di.Injector

/** Upgrade step that writes the stored account back through its repository, in the current format. */
class Version4 : Version {

    init {
        Injector.getComponent().injectVersion4(this)
    }

    lateinit var accountAuthenticationRepository: AccountAuthenticationRepository

    override fun run(context: Context) {
        val account = accountAuthenticationRepository.account
        if (account.passwordHash.isNotEmpty()) {
            accountAuthenticationRepository.saveSession(account.passwordHash, account)
        }
    }
}
