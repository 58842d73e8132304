/*
 * Runs a suspend block in its own coroutine scope on the given dispatcher and sends any failure to
 * the caller's onError callback instead of letting it propagate.
 */
package com.zenroza.vpn.util

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object AsyncCoroutines {

    fun launch(toExecute: suspend () -> Unit, onError: (err: Throwable) -> Unit, context: CoroutineDispatcher) {
        // Each call creates a fresh scope with a new Job, so the coroutine is tied to no outside
        // lifecycle and nothing here ever cancels it.
        CoroutineScope(context + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                onError(exception)
            }
        } + Job()).launch {
            // The catch covers errors thrown by toExecute; the handler covers uncaught ones
            // escaping the coroutine.
            try {
                toExecute()
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }
}
