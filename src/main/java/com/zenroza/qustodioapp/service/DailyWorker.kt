package com.zenroza.qustodioapp.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.di.Injector
import location.LocationRepository
import app.setup.flags.UpdateLicenseInFeatureFlagsUseCase
import app.state.AppStateManager
import com.zenroza.qustodioapp.installedapps.InstalledApps
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import accountauth.AccountSetupRepository
import javax.inject.Inject

class DailyWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object

    @Inject
    lateinit var ixdeLia: IxdeLia

    @Inject
    lateinit var appStateRepository: AppStateManager

    @Inject
    lateinit var accountSetupRepository: AccountSetupRepository

    @Inject
    lateinit var installedApps: InstalledApps

    @Inject
    lateinit var updateLicenseInFeatureFlags: UpdateLicenseInFeatureFlagsUseCase

    @Inject
    lateinit var locationRepository: LocationRepository

    /**
     * WorkManager builds the worker itself, so injection happens here. Every lateinit property
     * must be set before doWork reads it.
     */
    init {
        Injector.component.injectDailyWorker(this)
    }

    override suspend fun doWork(): Result {
        // Before basic onboarding nothing runs. The result is still success, so WorkManager does
        // not retry.
        if (appStateRepository.isBasicOnboardingCompleted()) {
            ixdeLia.refresh("Periodic work")
            accountSetupRepository.fetchAccountFeatures("Periodic work")
            updateLicenseInFeatureFlags()
            installedApps.scanAllAppsOrSingleApp(
                reportTrigger = InstalledApps.ReportTrigger.DAILY_POLLING
            )

            locationRepository.updateLocation()
        }

        return Result.success()
    }
}
