/*
 * Handles uncaught exceptions by scheduling a restart of the service five seconds later through
 * `AlarmManager`. If the service last started less than 60 seconds ago, it treats the crash as a
 * loop, so it disables the accessibility service and sets `isKeepCrashing`. It then passes the
 * exception to the previous default handler and exits.
 */
package app.setup

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zenroza.qustodioapp.accessibility.AccessibilityService
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.utils.AppSettings
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class UncaughtCrashHandler(
  private val baseContext: Context,
  private val preferences: AppSettings,
) : Thread.UncaughtExceptionHandler {
  companion object {
    private val TAG = javaClass.simpleName
  }

  /**
   * This is the default handler that was in place when this object was built, and this class
   * chains to it.
   */
  private val defaultExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

  /**
   * Example: a start recorded 45,000 ms ago gives 45 s, which is under 60, so the result is true.
   * A stored value of 0 or less returns false.
   */
  private fun wasRecentCrash(): Boolean {
    val currentTime = System.currentTimeMillis()
    if (preferences.lastStartService > 0) {
      val difference = currentTime - preferences.lastStartService
      if (TimeUnit.MILLISECONDS.toSeconds(difference) < 60) {
        return true
      }
    }
    return false
  }

  private fun disableAccessibilityService() {
    AccessibilityService.instance?.disableSelf()
    preferences.isKeepCrashing = true
  }

  override fun uncaughtException(thread: Thread?, exception: Throwable?) {
    exception?.let {
      Log.d(TAG, it.stackTraceToString())
    }

    val serviceIntent = Intent(baseContext, ZenrozaService::class.java).also {
      it.setPackage(baseContext.packageName)
    }

    // `FLAG_ONE_SHOT` makes the pending intent usable only once, and it always uses request code
    // 0.
    val restartServicePendingIntent = PendingIntent.getService(
      baseContext,
      0,
      serviceIntent,
      PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
    )

    val alarmService = baseContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // This is the indexed form of `AlarmManager.set`. `RTC_WAKEUP` uses wall-clock time and wakes
    // the device when the alarm fires.
    alarmService[AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000] =
      restartServicePendingIntent

    if (wasRecentCrash()) {
      disableAccessibilityService()
    }

    // The previous handler is skipped when the thread or the exception is null.
    if (thread != null && exception != null) {
      defaultExceptionHandler?.uncaughtException(thread, exception)
    }

    // Exits with status 2 even if the previous handler returns.
    exitProcess(2)
  }
}
