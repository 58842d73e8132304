package com.zenroza.qustodioapp.service.messaging

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.push.toBundle
import com.zenroza.qustodioapp.service.messaging.interpreter.InterpreterFactory
import com.zenroza.qustodioapp.workers.base.QWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Suppress("UseDataClass")
open class HandlePushDataMessageJob(context: Context, params: WorkerParameters) :
    QWorker(context, params) {

    @Suppress("unused")
    companion object {
        private const val PARAM_VERSION = "version"
    }

    private var tag = HandlePushDataMessageJob::class.java.simpleName
    private val exceptionHandler: CoroutineExceptionHandler = JobExceptionLogger(CoroutineExceptionHandler.Key, this)
    private val scope = CoroutineScope(Dispatchers.IO + exceptionHandler + SupervisorJob())

    @Suppress("MemberVisibilityCanBePrivate")
    override fun doWork(): Result {
        // The work runs in a detached scope, so success returns at once. Interpreter failures
        // never reach WorkManager and go to JobExceptionLogger instead.
        scope.launch {
            super.doWork()

            inputData.run {
                getString(PARAM_VERSION).also {
                    applicationContext.dispatchToInterpreter(it, toBundle())
                }
            }
        }

        return Result.success()
    }

    override fun getTag(): String {
        return tag
    }

    private fun Context.dispatchToInterpreter(version: String?, bundle: Bundle) {
        // A null or empty version is skipped silently. A null interpreter from the factory is
        // skipped too.
        if (!TextUtils.isEmpty(version)) {
            InterpreterFactory.create(version)?.interpret(this, bundle)
        }
    }
}
