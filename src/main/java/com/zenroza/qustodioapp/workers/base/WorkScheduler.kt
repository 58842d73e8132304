package com.zenroza.qustodioapp.workers.base

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zenroza.qustodioapp.ZenrozaApp

/**
 * Enqueues one run of a worker with WorkManager, with the given input data.
 */
object WorkScheduler {

    fun schedule(worker: Class<out ListenableWorker>, data: Data = Data.EMPTY) {
        val request = OneTimeWorkRequest.Builder(worker)
            .setInputData(data)
            .build()
        WorkManager.getInstance(ZenrozaApp.getInstance()).enqueue(request)
    }
}
