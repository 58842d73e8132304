package time

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.TimeZone
import kotlin.math.abs

class TimeSyncTest {

    @After
    fun serverAgreesAgain() = TimeSync.onServerTime(System.currentTimeMillis())

    @Test
    fun theServerTimeCorrectsTheClockAndADistantDeviceClockIsNotValid() {
        val hour = 3_600_000L
        TimeSync.onServerTime(System.currentTimeMillis() + hour)
        assertTrue(abs(TimeSync.getCurrentTimeMillis() - (System.currentTimeMillis() + hour)) < 1_000)
        assertFalse(TimeSync.isClockValid())

        TimeSync.onServerTime(System.currentTimeMillis() + 1_000)
        assertTrue(abs(TimeSync.currentTimeMillis - System.currentTimeMillis()) < 2_000)
        assertTrue(TimeSync.isClockValid())
    }

    @Test
    fun eachMomentIsTakenInItsOwnTimeZone() {
        val utc = TimeZone.getTimeZone("UTC")
        val madrid = TimeZone.getTimeZone("Europe/Madrid")
        // 2024-01-01 23:30 UTC is 2024-01-02 00:30 in Madrid.
        val lateNewYearsDay = 1_704_151_800_000L
        assertTrue(TimeSync.isSameDay(lateNewYearsDay, utc, lateNewYearsDay - 3_600_000L, utc))
        assertFalse(TimeSync.isSameDay(lateNewYearsDay, utc, lateNewYearsDay, madrid))
    }
}
