package com.zenroza.qustodioapp.workers.base

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di.EmptyModuleHolder
import app.di.Injector
import java.util.Collections

/**
 * Base of the app's own workers. WorkManager builds them, so each is injected here, through the
 * one injector method that takes this base type.
 */
abstract class QWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    init {
        Injector.component.plus(EmptyModuleHolder()).injectWorker(this)
    }

    open fun getWorkerName(): String = javaClass.simpleName

    open fun getTag(): String = getWorkerName()

    /**
     * Whether a run of this kind of worker is in progress in this process.
     */
    var isRunning: Boolean
        get() = getWorkerName() in running
        set(value) {
            if (value) running.add(getWorkerName()) else running.remove(getWorkerName())
        }

    /**
     * Logs the run; subclasses call it first and return their own result.
     */
    override fun doWork(): Result {
        Log.d(getTag(), "Running ${getWorkerName()}, attempt ${runAttemptCount + 1}")
        return Result.success()
    }

    companion object {
        private val running: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    }
}
