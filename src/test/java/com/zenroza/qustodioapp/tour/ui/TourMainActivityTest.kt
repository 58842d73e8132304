package com.zenroza.qustodioapp.tour.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import androidx.viewpager.widget.ViewPager
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The older product tour, started by its intent: paging, skip to the last page, close on to the
 * wizard's login.
 */
@RunWith(RobolectricTestRunner::class)
class TourMainActivityTest {

    @Test
    fun thePagesTurnSkipLeadsToTheLastAndCloseOnToTheLogin() {
        val app = RuntimeEnvironment.getApplication() as ZenrozaApp
        val intent = Intent(app, TourMainActivity::class.java).putExtra("isTrial", false)
        val tour = Robolectric.buildActivity(TourMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = tour.findViewById<ViewPager>(R.id.pager)
        val skip = tour.findViewById<View>(R.id.skipButton)
        val indicator = tour.findViewById<View>(R.id.indicator)
        assertEquals(app.getString(R.string.tour_page_welcome, app.getString(R.string.app_name)),
            tour.findViewById<TextView>(R.id.tourText).text.toString())
        assertEquals(View.VISIBLE, skip.visibility)

        pager.currentItem = 1
        assertEquals(View.GONE, skip.visibility)
        pager.currentItem = 0
        skip.performClick()
        // The pager scrolls on as frames are drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = tour.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        assertEquals(pager.adapter!!.count - 1, pager.currentItem)
        assertEquals(View.GONE, indicator.visibility)

        val close = tour.findViewById<View>(R.id.tourCloseButton)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(tour.isFinishing)
        assertEquals("true", app.settings.getExtraValue("tour_started"))
    }

    @Test
    fun duringATrialTheFirstPageHasNoSkipAndBackStillGoesOnToTheLogin() {
        val app = RuntimeEnvironment.getApplication() as ZenrozaApp
        val intent = Intent(app, TourMainActivity::class.java).putExtra("isTrial", true).putExtra("trialDuration", 30)
        val tour = Robolectric.buildActivity(TourMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, tour.findViewById<View>(R.id.skipButton).visibility)

        tour.onBackPressed()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(tour.isFinishing)
    }

    @Test
    fun aSecondTourClosesOnToTheLoginToo() {
        val app = RuntimeEnvironment.getApplication() as ZenrozaApp
        val intent = Intent(app, TourMainActivity::class.java).putExtra("isTrial", false)
        repeat(2) {
            val tour = Robolectric.buildActivity(TourMainActivity::class.java, intent).setup().get()
            tour.findViewById<View>(R.id.skipButton).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val root = tour.window.decorView
            root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            tour.findViewById<View>(R.id.tourCloseButton).performClick()
            assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
    }
}
