package com.zenroza.qustodioapp.domain.usecase.interactors

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker.Result
import accountauth.AccountSetupRepository
import com.zenroza.qustodioapp.workers.RequestUserAccountLicenseWorker
import kotlinx.coroutines.runBlocking
import app.coroutines.Result as FetchResult

/**
 * Fetches the account's licence and tells the screens that show it.
 */
class RequestUserAccountLicenseInteractor(
    private val context: Context,
    private val accountSetupRepository: AccountSetupRepository
) {

    /**
     * Runs on the worker's thread. On success the licence-updated action goes out as a local
     * broadcast; a failed fetch is retried.
     */
    fun requestUserAccountLicense(): Result =
        when (runBlocking { accountSetupRepository.fetchLicense() }) {
            is FetchResult.Success -> {
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent(RequestUserAccountLicenseWorker.getAction()))
                Result.success()
            }
            is FetchResult.Failure<*> -> Result.retry()
        }
}
