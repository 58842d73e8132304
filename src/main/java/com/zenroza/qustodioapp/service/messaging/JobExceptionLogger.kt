package com.zenroza.qustodioapp.service.messaging

import android.util.Log
import app.crash.CrashReporter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Logs under the owning job's tag. The job's tag field is initialised before this logger is built,
 * so getTag is already set.
 */
class JobExceptionLogger(key: CoroutineExceptionHandler.Key, private val job: HandlePushDataMessageJob) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(job.getTag(), exception.stackTraceToString())
        CrashReporter.getInstance()?.getExceptionListener()?.invoke(exception)
    }
}
