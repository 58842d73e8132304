package com.zenroza.qustodioapp.upgrade.version

import accountauth.AccountSetupRepository
import android.content.Context
import app.account.data.AccountSetup
import app.di.Injector
import storage.PreferencesStore
import store.AccountSetupStore

/** Upgrade step that moves the account setup from the older store key into the repository's store. */
class Version5 : Version {

    init {
        Injector.getComponent().injectVersion5(this)
    }

    lateinit var accountSetupRepository: AccountSetupRepository

    lateinit var sharedPreferencesRepository: PreferencesStore

    override fun run(context: Context) {
        val oldStore = AccountSetupStore(sharedPreferencesRepository, OLD_STORE_NAME, AccountSetup::class.java)
        if (oldStore.value.device != null) {
            accountSetupRepository.saveAccount(oldStore.value)
            oldStore.reset()
        }
    }

    companion object {
        private const val OLD_STORE_NAME = "ACCOUNT_SETUP_STORE"
    }
}
