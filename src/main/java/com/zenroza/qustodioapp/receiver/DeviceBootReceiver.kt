/*
 * On each broadcast it receives, the receiver injects its dependencies and then decides whether to
 * start the app's service through ServiceHelper. It does nothing when the context is null, or when
 * Android 15+ reports that the app's process start followed a force stop. Otherwise it starts the
 * service if the settings mark the service active or a re-enable due, or else if a positive
 * re-enable schedule is stored.
 */
package com.zenroza.qustodioapp.receiver

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import app.check.ServiceHelper
import app.core.UsageInfoInteractor
import app.crash.CrashReporter
import app.di.Injector
import app.setup.DebugAssertions
import com.zenroza.qustodioapp.utils.AppSettings
import com.zenroza.qustodioapp.utils.DeviceInfo
import javax.inject.Inject

class DeviceBootReceiver : BroadcastReceiver() {

    @Inject
    lateinit var prefs: AppSettings

    @Inject
    lateinit var serviceHelper: ServiceHelper

    @Inject
    lateinit var bootScheduler: UsageInfoInteractor

    private val TAG = DeviceBootReceiver::class.java.simpleName

    /**
     * Returns whether the first historical start record of this app's process reports a force stop.
     * Only checked on Android 15 and later.
     */
    private fun wasRecentlyForceStopped(context: Context): Boolean {
        // ApplicationStartInfo and getHistoricalProcessStartReasons exist only from API 35, so
        // older devices are always treated as not force-stopped.
        if (!DeviceInfo.INSTANCE.isAtLeast(Build.VERSION_CODES.VANILLA_ICE_CREAM)) {
            return false
        }

        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return false
            // A maxNum of 0 asks for all available start records instead of a capped count.
            val reasons = activityManager.getHistoricalProcessStartReasons(0)

            return reasons.firstOrNull {
                it.processName.equals(context.packageName, ignoreCase = true)
            }?.wasForceStopped() ?: false
        } catch (exc: Exception) {
            Log.w(TAG, exc.toString())
            return false
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injection must come first: the lateinit fields are read below and would throw if
        // accessed before being set.
        Injector.component.injectDeviceBootReceiver(this)
        if (context == null) {
            return
        }

        // DEVICE BOOT
        if (DebugAssertions.isEnabled(false)) {
            Log.d(TAG, "Device boot completed event received")
        }
        // After a force stop the service is left stopped.
        if (!wasRecentlyForceStopped(context)) {
            if (prefs.isServiceActive || prefs.isReenableDue) {
                CrashReporter.log(TAG, "onReceive with passed re-enable -> startZenrozaService")
                serviceHelper.startZenrozaService()
            } else {
                // SCHEDULER
                if (prefs.reenableSchedule > 0) {
                    CrashReporter.log(TAG, "onReceive with re-enable -> startZenrozaService")
                    serviceHelper.startZenrozaService()
                }
            }
        }
    }
}
