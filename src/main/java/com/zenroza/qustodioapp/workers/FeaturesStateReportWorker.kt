package com.zenroza.qustodioapp.workers

import accountauth.AccountAuthenticationRepository
import accountauth.AccountSetupRepository
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.coroutines.Result as ReportResult
import app.di.Injector
import com.zenroza.qustodioapp.reporter.DeviceOptionsReporter
import javax.inject.Inject

/**
 * Reports the feature flags and the VPN's availability to the server as device options, after
 * the flags were fetched.
 */
class FeaturesStateReportWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    @Inject
    lateinit var deviceOptionsReporter: DeviceOptionsReporter

    @Inject
    lateinit var accountAuthenticationRepository: AccountAuthenticationRepository

    @Inject
    lateinit var accountSetupRepository: AccountSetupRepository

    init {
        Injector.component.injectFeaturesStateReportWorker(this)
    }

    /**
     * A failed report is retried by WorkManager.
     */
    override suspend fun doWork(): Result {
        val accountUid = accountAuthenticationRepository.account.displayUid
        val deviceUid = accountSetupRepository.getAccountState().device?.uid
        return when (deviceOptionsReporter.reportFeaturesState(accountUid, deviceUid)) {
            is ReportResult.Success -> Result.success()
            is ReportResult.Failure<*> -> Result.retry()
        }
    }
}
