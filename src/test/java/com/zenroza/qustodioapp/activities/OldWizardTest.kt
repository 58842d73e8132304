package com.zenroza.qustodioapp.activities

import android.content.Intent
import android.net.Uri
import com.zenroza.qustodioapp.ActivateBatterySaverSettingsActivity
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The older version's wizard screens, each started by its intent.
 */
@RunWith(RobolectricTestRunner::class)
class OldWizardTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp

    @Test
    fun batterySaverScreenNamesTheMakerAndOpensItsInstructions() {
        val url = "https://help.example.com/battery?instructions=samsung"
        val intent = Intent(app, ActivateBatterySaverSettingsActivity::class.java).putExtra("instructionsURL", url)
        val activity = Robolectric.buildActivity(ActivateBatterySaverSettingsActivity::class.java, intent).setup().get()

        val description = activity.findViewById<android.widget.TextView>(R.id.activate_battery_saver_description).text.toString()
        assertTrue(description, description.contains(app.getString(R.string.app_name)))
        assertFalse(app.settings.isShowBatterySaverSettings)

        activity.findViewById<android.view.View>(R.id.clickable_layout_wrapper).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(url), opened.data)
    }
}
