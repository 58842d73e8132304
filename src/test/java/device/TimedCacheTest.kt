package device

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimedCacheTest {

    @Test
    fun aFailureIsRetriedSoonerThanASuccessIsRepeated() {
        val context = RuntimeEnvironment.getApplication()
        val day = 24 * 60 * 60 * 1000L
        val cache = TimedCache(context, "test", 0L, day)
        assertTrue(cache.isDue())

        cache.registerFailure()
        assertTrue(cache.isDue())

        cache.registerSuccess()
        assertFalse(TimedCache(context, "test", 0L, day).isDue())
    }
}
