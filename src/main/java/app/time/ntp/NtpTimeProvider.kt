package app.time.ntp

import android.os.SystemClock
import errors.TimeListener
import app.time.sntp.SntpClient
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
* Returns the UTC time.
*
*/
class NtpTimeProvider(private val sntp: SntpClient, private val listener : TimeListener) {

  private var lastResult = AtomicReference<LongArray>()

  /**
  * Checks whether it has a cached result available.
  * If not, setResult() needs to be called first.
  */
  fun hasResult() : Boolean {
    return lastResult.get() != null
  }

  /**
  * Returns the current time (estimated with the help of the SntpClient).
  * <p>
  * A cached NTP result must have been set before calling this method.
  * </p>
  *
  * @return the current time (UTC).
  */
  fun getTrustedTime(): Date {
    // Null until setResult() runs, so this throws unless hasResult() is true.
    val result: LongArray = lastResult.get()
    val ntpTime = sntp.getNtpTime(result)
    val referenceTime = sntp.getReferenceClock(result)
    val now = SystemClock.elapsedRealtime()
    // elapsedRealtime is not moved by wall-clock changes. For example, NTP time 1,000,000 at
    // reference 5,000 and now 8,000 gives 1,003,000.
    val trustedTime = Date(ntpTime + (now - referenceTime))
    listener.onTimeReceived(trustedTime)
    return trustedTime
  }

  fun setResult (ntpResult : LongArray){
    // The listener sees the result before it is cached.
    listener.onNtpResult(ntpResult)
    lastResult.set(ntpResult)
  }
}
