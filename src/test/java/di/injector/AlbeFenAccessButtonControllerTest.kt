package di.injector

import android.view.LayoutInflater
import app.databinding.CardLayoutBinding
import com.zenroza.qustodioapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlbeFenAccessButtonControllerTest {

    @Test
    fun lockedCardTakesNoTapsUntilUnlocked() {
        val app = RuntimeEnvironment.getApplication()
        val binding = CardLayoutBinding.bind(LayoutInflater.from(app).inflate(R.layout.card_layout, null))
        var taps = 0
        val controller = AlbeFenAccessButtonController(binding).apply { setOnAccessClickListener { taps++ } }

        controller.updateState(isAccessVisible = true, shouldShowAlbeFen = false)
        assertFalse(binding.albeFenAccessButton.isClickable)
        assertEquals(app.getString(R.string.ke_connect_tablet_message), binding.titleText.text.toString())

        controller.updateState(isAccessVisible = true, shouldShowAlbeFen = true)
        assertTrue(binding.albeFenAccessButton.performClick())
        assertEquals(1, taps)
    }
}
