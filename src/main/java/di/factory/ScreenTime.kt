/*
 * Turns screen events into screen-time increments of at most one minute each. onEvent launches
 * every event on its own scope, and processEvent, holding a mutex, passes the action to
 * deviceActivityMonitor and uses screenOffSent so that each transition is handled once. Becoming
 * interactive starts a polling flow that records a tick every minute, while screen-off or shutdown
 * cancels polling and records a final increment. Each increment is stored through the dao and
 * reported asynchronously, but only when canReportUsage passes. The lastScreenOn preference marks
 * where the next increment starts.
 */
package di.factory

import android.content.Intent
import android.util.Log
import app.core.UsageInfoInteractor
import app.crash.CrashReporter
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.model.DBScreenTimeInfo
import com.zenroza.qustodioapp.model.DeviceActivityMonitor
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.model.ScreenTimeInfo
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import com.zenroza.qustodioapp.utils.AppSettings
import device.ChromeOsDetector
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import tracking.ActivityTracker
import time.TimeSync
import java.util.concurrent.TimeUnit

class ScreenTime(
    private val reporter: UsageInfoInteractor,
    private val deviceActivityMonitor: DeviceActivityMonitor,
    private val preferences: AppSettings,
    private val status: ZenrozaStatus,
    private val ixdeLia: IxdeLia,
    private val timeRestrictionsEngine: ActivityTracker,
    private val dispatcher: CoroutineDispatcher,
    database: ZenrozaRoomDatabase
) {

    /**
     * Logs any uncaught coroutine failure and forwards it to the crash reporter.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionLogger()

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later events and
     * reports still run.
     */
    private val scope = CoroutineScope(dispatcher + exceptionHandler + SupervisorJob())
    private val dao = database.smsDao
    private var pollingJob: Job? = null
    /**
     * Null until the first transition, so either branch may run first. It is true after the
     * interactive branch and false after the screen-off branch, which blocks repeats of the same
     * branch.
     */
    private var screenOffSent: Boolean? = null

    // Serializes the processing of screen events
    private val mutex = Mutex()

    fun onEvent(action: String? = null) {
        scope.launch {
            // On Chrome OS, USER_PRESENT is processed after a short delay
            if (ChromeOsDetector.isChromeOs() && (action == Intent.ACTION_USER_PRESENT)) {
                // On Chrome OS, the USER_PRESENT event waits one second before processing.
                delay(FETCH_PRESENT_DELAY_MILLIS)
            }
            processEvent(action)
        }
    }

    private class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(TAG, exception.stackTraceToString())
            CrashReporter.instance?.exceptionListener?.invoke(exception)
        }
    }

    private suspend fun handleScreenOff() {
        Log.d(TAG, "Screen off event")
        // Stops further ticks before the closing increment is measured.
        pollingJob?.cancel()
        if (canReportUsage()) reportUsage()
    }

    private suspend fun onTickTimeEvent() {
        Log.d(TAG, "Tick time event")
        if (canReportUsage()) reportUsage()
        // Moves the interval start to now, so the next tick measures only the time since this one.
        preferences.setLastScreenOn(TimeSync.currentTimeMillis())
    }


    private fun onUserPresent() {
        Log.d(TAG, "User present event")
        preferences.setLastScreenOn(TimeSync.currentTimeMillis())
        // Keeps a second polling job from being started while one is still running.
        if (pollingJob?.isActive == true) return
        setupScreenTimePolling()
    }

    /**
     * Starts polling when the screen becomes interactive, and reports the usage once
     * when the screen is turned off or the device shuts down.
     */
    private suspend fun processEvent(action: String?) {
        mutex.withLock {
            deviceActivityMonitor.onScreenEvent(action)
            when {
                // The interactive check comes first, so a screen-off action only counts when the
                // monitor no longer reports the screen as interactive.
                deviceActivityMonitor.isScreenInteractive() && screenOffSent != true -> {
                    onUserPresent()
                    screenOffSent = true
                }
                (action == Intent.ACTION_SCREEN_OFF || action == Intent.ACTION_SHUTDOWN)
                        && screenOffSent != false -> {
                    handleScreenOff()
                    screenOffSent = false
                }
            }
        }
    }

    private suspend fun reportUsage() {
        // The result is capped at 60 seconds and truncated to whole seconds. For example, a
        // lastScreenOn 150 s ago gives 60, and 25.8 s ago gives 25.
        val seconds = minOf(
            TimeUnit.MILLISECONDS.toSeconds((TimeUnit.MINUTES.toMillis(1))),
            TimeUnit.MILLISECONDS.toSeconds(TimeSync.currentTimeMillis() - preferences.lastScreenOn)
        )
        val increment = ScreenTimeInfo(preferences.lastScreenOn, seconds)
        dao.insert(DBScreenTimeInfo(increment.timestamp, increment.seconds))
        // The report runs in its own coroutine, so the caller does not wait for it, and its
        // failures go to the exception handler.
        scope.launch { reporter.reportScreenTime(increment) }
        Log.d(TAG, "Sending incremented usage $increment")
    }

    private fun setupScreenTimePolling() {
        pollingJob = scope.launch {
            timer().collect { onTickTimeEvent() }
        }
    }

    /**
     * A lastScreenOn of 0 or less means no start time was recorded, so no interval can be
     * measured.
     */
    private fun canReportUsage() =
        status.isProtectionEnabled
                && !ixdeLia.isUnsafeNetwork()
                && preferences.lastScreenOn > 0
                && !timeRestrictionsEngine.isRestricted()

    /**
     * The interactive check runs before each wait. The first tick therefore comes after 60 s, and
     * one more tick still arrives if the screen turns off during a wait and the job has not been
     * cancelled.
     */
    private suspend fun timer() = flow {
        while (deviceActivityMonitor.isScreenInteractive()) {
            delay(SCREEN_ON_CHECK_INTERVAL)
            emit(Unit)
        }
    }


    companion object {
        private val TAG = ScreenTime::class.java.simpleName
        private const val FETCH_PRESENT_DELAY_MILLIS = 1000L
        private const val SCREEN_ON_CHECK_INTERVAL = 60000L
    }
}
