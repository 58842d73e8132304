/*
 * Checks the subclass's permission on a timer after the button is clicked and posts a success
 * event for each granted tick. The click runs startPermissionPolling on the given dispatcher in
 * viewModelScope plus a private Job, which onCleared cancels. A handler that does nothing swallows
 * any failure. The shared polling flag works as a stop signal: timer clears it on start and ends
 * once restartPolling sets it again, whether from resume, retry, checkPermission or a granted
 * tick.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.state.AppStateManager
import common.Event
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take

abstract class ActivatePollingPermissionViewModel(
    private val dispatcher: CoroutineDispatcher
) : ActivatePermissionViewModel() {

    protected val exceptionHandler: CoroutineExceptionHandler = SilentExceptionHandler()
    protected val job = Job()
    private var polling: Boolean = true

    override fun onButtonClick() {
        super.onButtonClick()
        viewModelScope.launch(exceptionHandler + job) {
            withContext(dispatcher) {
                startPermissionPolling()
                    .collect {
                        successChannel.postValue(Event(Unit))
                    }
            }
        }
    }

    override fun onRetry() {
        restartPolling()
    }

    fun restartPolling() {
        polling = true
    }

    override fun checkPermission() {
        restartPolling()
        super.checkPermission()
    }

    suspend fun startPermissionPolling(): Flow<Unit> = flow {
        // Before full onboarding is complete, the timer runs until it is stopped. After that, it
        // ends after 40 ticks, and the 40th tick comes about 20 seconds (40 × 500 ms) after the
        // start.
        val timerFlow = if (!appStateRepository.isFullOnboardingCompleted()) {
            timer(POLLING_DELAY_MS)
        } else {
            timer(POLLING_DELAY_MS).take(POLLING_MAX_TICKS)
        }

        timerFlow.collect {
            if (isPermissionGranted()) {
                // Setting polling again stops the timer right after this emit, so each grant
                // yields one success event.
                restartPolling()
                emit(Unit)
            }
        }

        // Polling is still false only when the tick limit ended the timer rather than a restart,
        // and then a missing permission clears the pending flag.
        if (!polling && !isPermissionGranted()) {
            setupPermissions.getPendingEnforcerActive().set(false)
        }
        setupPermissions.setEnforcerShown(true)
    }

    private suspend fun timer(timeMillis: Long): Flow<Unit> {
        return flow {
            polling = false

            if (polling) return@flow

            delay(timeMillis)

            if (polling) return@flow

            // Each pass emits one tick and then waits. polling is checked after each emit and
            // before each wait, so a restart ends the loop within one delay.
            while (true) {
                if (!polling) {
                    emit(Unit)
                }

                if (polling) return@flow

                delay(timeMillis)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        checkPermission()
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    private class SilentExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Any exception from the polling coroutine is dropped here, so polling ends with no
         * success event and no error report.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

    internal companion object {
        // number of timer ticks after which polling stops when the app state is ready
        const val POLLING_MAX_TICKS = 40
        const val POLLING_DELAY_MS: Long = 500
    }

    /**
     * If this is not set before a click, polling fails at once, and the silent handler hides the
     * failure.
     */
    lateinit var appStateRepository: AppStateManager
}
