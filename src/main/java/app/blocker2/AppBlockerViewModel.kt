/*
 * Turns a remaining-seconds offset into a Calendar set to the current time plus that offset.
 */
package app.blocker2

import androidx.lifecycle.ViewModel
import java.util.Calendar

internal class AppBlockerViewModel : ViewModel() {

    /**
     * A value of 0 gives the current time, and a negative value moves the time backwards.
     */
    fun getCalendarInSeconds(time: Int): Calendar = Calendar.getInstance().apply {
        add(Calendar.SECOND, time)
    }
}
