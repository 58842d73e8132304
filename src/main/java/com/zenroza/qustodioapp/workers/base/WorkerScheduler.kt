package com.zenroza.qustodioapp.workers.base

import androidx.work.Data
import androidx.work.ListenableWorker

/**
 * The older name of WorkScheduler, with the keys of the policy worker's input data.
 */
class WorkerScheduler private constructor() {

    companion object {
        @JvmOverloads
        fun enqueue(worker: Class<out ListenableWorker>, data: Data = Data.EMPTY) =
            WorkScheduler.schedule(worker, data)
    }

    object WorkerPrefKeys {
        @JvmStatic
        val blockManagerInitializedKey = "com.zenroza.qustodioapp.workers.BLOCK_MANAGER_INITIALIZED"

        @JvmStatic
        val initializeScreenFinishedKey = "com.zenroza.qustodioapp.workers.INITIALIZE_SCREEN_FINISHED"
    }
}
