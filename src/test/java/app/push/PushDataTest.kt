package app.push

import android.os.Bundle
import androidx.work.Data
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A push's data pairs travel to the push job as WorkManager input and come back as the bundle the
 * interpreter reads.
 */
@RunWith(RobolectricTestRunner::class)
class PushDataTest {

    @Test
    fun pushDataReachesTheJobAsTheSameBundle() {
        val push = Bundle().apply {
            putString("version", "1")
            putString("method", "kx_search_alert")
            putString("extras", "{\"timeoutInSeconds\":30}")
        }

        val input = Data.Builder().copyExtrasInto(push).build()
        val handed = input.toBundle()

        assertEquals(push.keySet(), handed.keySet())
        for (key in push.keySet()) assertEquals(push.getString(key), handed.getString(key))
    }
}
