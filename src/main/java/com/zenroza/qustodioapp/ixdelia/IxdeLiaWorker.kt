package com.zenroza.qustodioapp.ixdelia

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.zenroza.qustodioapp.model.ZenrozaStatus
import javax.inject.Inject
import l8.ApplicationComponent
import y9.AppStateRepository

/**
 * WorkManager builds this worker by reflection, so dependencies come from field injection rather
 * than the constructor.
 */
class IxdeLiaWorker(appContext: Context, workerParams: WorkerParameters)
    : CoroutineWorker(appContext, workerParams) {

    @Inject
    lateinit var ixdeLia: IxdeLia
    @Inject
    lateinit var appStateRepository: AppStateRepository
    @Inject
    lateinit var zenrozaStatus: ZenrozaStatus

    init {
        // Injection runs at construction, so the lateinit fields are set before doWork reads them.
        ApplicationComponent.get().inject(this)
    }

    override suspend fun doWork(): Result {
        if(appStateRepository.isActive()) {
            ixdeLia.refresh("Periodic work")
        }
        // Returns success even when inactive, so WorkManager never retries this run.
        return Result.success()
    }

    companion object {

    }
}
