/*
 * Starts, stops and schedules the protection service, and registers content observers and
 * broadcast receivers on the application context. Every service operation builds the same explicit
 * intent (package plus action), so the PendingIntent returned by stopZenrozaService matches the
 * one rebuilt in cancelAlarm, and an alarm set by scheduleAt can be cancelled. Persisted settings
 * hold the shared state: isServiceActive follows start and stop, reenableSchedule holds the
 * wall-clock time of the pending alarm or 0, and lastSuccessfulCallsAnalysisRequest is cleared on
 * a resetting stop and stamped on start.
 */
package app.check

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.core.content.ContextCompat
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.utils.AppSettings
import component.ContextComponent
import app.crash.CrashReporter
import app.setup.DebugAssertions
import time.TimeSync
import java.util.Calendar

open class ServiceHelper(
    private val application: ZenrozaApp,
    private val preferences: AppSettings,
    private val zenrozaStatus: ZenrozaStatus
) {

    /**
     * Reads the settings from the application, so callers supply only the app and the status
     * model.
     */
    constructor(app: ZenrozaApp, zenrozaStatus: ZenrozaStatus) : this(
        app, app.appSettings, zenrozaStatus
    )

    /**
     * The request code, component, package and action must match stopZenrozaService's
     * PendingIntent, or cancel finds no alarm.
     */
    fun cancelAlarm() {
        val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(application, ZenrozaService::class.java).apply {
            setPackage(application.packageName)
            action = "com.zenroza.qustodioapp.service.ZENROZA_SERVICE"
        }
        val pendingIntent = PendingIntent.getService(
            application, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )
        // A failed cancel is swallowed, and reenableSchedule is still reset to 0 afterwards.
        try {
            alarmManager.cancel(pendingIntent)
        } catch (ignored: Exception) {
        }
        preferences.reenableSchedule = 0
    }

    /**
     * Acts only when the status reports protection enabled: it stops the service, clears the
     * analysis timestamp and returns true; otherwise nothing changes and it returns false.
     */
    fun tryEnableProtection(): Boolean {
        if (zenrozaStatus.status.isProtectionEnabled) {
            stopZenrozaService(true)
            return true
        }
        return false
    }

    fun scheduleNextCheck() {
        val cal = TimeSync.getCalendar()
        // Adds one to the minute field of the synchronized calendar, so the target keeps the
        // current seconds; for example, 10:15:40 becomes 10:16:40.
        cal.set(Calendar.MINUTE, cal[Calendar.MINUTE] + 1)
        scheduleAt(cal.timeInMillis)
    }

    fun scheduleAt(timeMillis: Long) {
        // Stopping first halts the running service and clears the analysis timestamp, and it also
        // yields the PendingIntent that the alarm fires to start the service again.
        val intent = stopZenrozaService(true)
        val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The alarm runs on elapsed realtime, so the wall-clock target becomes an offset from
        // TimeSync's now: a target 60_000 ms ahead with elapsedRealtime at 5_000_000 triggers at
        // 5_060_000. A target already past gives a negative offset and a trigger time in the past.
        val scheduleMs = timeMillis - TimeSync.getCurrentTimeMillis()
        // The indexed assignment calls AlarmManager.set(type, triggerAt, pendingIntent).
        alarmManager[AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + scheduleMs] =
            intent
        // Stores the wall-clock target; cancelAlarm resets this value to 0.
        preferences.reenableSchedule = timeMillis
    }

    fun enableProtection() {
        // Cancelling first clears any scheduled restart and reenableSchedule before the service is
        // started directly; the status is refreshed only after the start request.
        cancelAlarm()
        CrashReporter.logDebug(TAG, "enableProtection -> startZenrozaService")
        startZenrozaService()
        zenrozaStatus.updateStatus()
    }

    open fun registerObservers(observers: List<Pair<out ContentObserver, out Uri>>) =
        observers.forEach {
            val obj = it.component1()
            val uri = it.component2()
            // Each pair is registered on its own with notifyForDescendants set to true; a failure
            // is logged and the remaining pairs are still registered.
            try {
                application.contentResolver.registerContentObserver(uri, true, obj)
            } catch (e: SecurityException) {
                // A SecurityException is logged only when debug assertions are on, while other
                // exceptions are always logged.
                if (DebugAssertions.isEnabled(false)) {
                    Log.e(TAG, "ZenrozaThread security exception on sms provider$e")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error on register observer", e)
            }
        }

    open fun registerReceivers(observers: List<Pair<out BroadcastReceiver, out IntentFilter>>) =
        observers.forEach {
            val receiver = it.component1()
            val intent = it.component2()
            try {
                // Registered as exported, so broadcasts sent by other apps also reach the
                // receiver; a failing pair does not stop the rest.
                ContextCompat.registerReceiver(application, receiver, intent, ContextCompat.RECEIVER_EXPORTED)
            } catch (e: Exception) {
                Log.e(TAG, "Error on register receiver", e)
            }
        }

    fun restoreProtection() {
        // tryEnableProtection stops the service only if protection is enabled; enableProtection
        // then always cancels the alarm and starts the service again.
        tryEnableProtection()
        enableProtection()
    }

    /**
     * True only when the component is enabled and no analysis timestamp is stored, for example
     * right after a stop with resetAnalysis.
     */
    private fun isRestartNeeded() = ContextComponent.isEnabled(application) && preferences.lastSuccessfulCallsAnalysisRequest == 0L

    fun startZenrozaService() {
        // Without a configured account nothing is started, and isServiceActive keeps its previous
        // value.
        if (preferences.isAccountConfigured) {
            CrashReporter.logDebug(TAG, "startZenrozaService in foreground -> STARTED")
            val intent = Intent(application, ZenrozaService::class.java).apply {
                setPackage(application.packageName)
                action = "com.zenroza.qustodioapp.service.ZENROZA_SERVICE"
            }
            ContextCompat.startForegroundService(application, intent)
            CrashReporter.logDebug(TAG, "startZenrozaService in foreground -> FINISHED")
            preferences.isServiceActive = true
            // Stamps the analysis timestamp with device time only if it was 0, so an existing
            // value survives restarts.
            if (isRestartNeeded()) {
                preferences.lastSuccessfulCallsAnalysisRequest = System.currentTimeMillis()
            }
        }
    }

    fun stopZenrozaService(resetAnalysis: Boolean = false): PendingIntent {
        // Marked inactive before stopService, whether or not the service was running.
        preferences.isServiceActive = false

        val intent = Intent(application, ZenrozaService::class.java).apply {
            setPackage(application.packageName)
            action = "com.zenroza.qustodioapp.service.ZENROZA_SERVICE"
        }
        application.stopService(intent)
        if (resetAnalysis) {
            preferences.lastSuccessfulCallsAnalysisRequest = 0
        }
        // The PendingIntent is only built here, not sent; scheduleAt hands it to AlarmManager.
        return PendingIntent.getService(
            application, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Elements that are neither observers nor receivers are skipped. Only
     * IllegalArgumentException, as for an object that was never registered, is caught, so any
     * other exception propagates and ends the loop.
     */
    open fun unregisterObservers(regObjects: List<*>) = regObjects.forEach {
        try {
            if (it is ContentObserver) {
                application.contentResolver.unregisterContentObserver(it)
            } else if (it is BroadcastReceiver) {
                application.unregisterReceiver(it)
            }
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Error on unregister receiver", e)
        }
    }

    companion object {
        private val TAG = ServiceHelper::class.java.simpleName
    }
}
