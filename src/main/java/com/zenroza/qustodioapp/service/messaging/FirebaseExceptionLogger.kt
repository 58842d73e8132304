package com.zenroza.qustodioapp.service.messaging

import android.util.Log
import app.crash.CrashReporter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Handles uncaught failures from the messaging scope. It logs the stack trace and passes the
 * exception to the crash reporter when one exists.
 */
class FirebaseExceptionLogger(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(FirebaseMessagingService.TAG, exception.stackTraceToString())
        CrashReporter.getInstance()?.getExceptionListener()?.invoke(exception)
    }
}
