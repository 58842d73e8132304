package com.zenroza.qustodioapp.ui.appupdate

import android.app.Application
import android.content.Intent
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity
import com.zenroza.stubs.play.PlayStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The in-app update screen as Android starts it by its intent, against the Play Store stand-in. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun launch() = Robolectric.buildActivity(InAppUpdateActivity::class.java, Intent(app, InAppUpdateActivity::class.java))
        .setup().also { ShadowLooper.idleMainLooper() }.get()

    @Test
    fun withNoUpdateDueTheStatusScreenOpensOnce() {
        val activity = launch()

        val status = shadowOf(app).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, status.component!!.className)
        assertTrue(status.getBooleanExtra(DashboardActivity.EXTRA_SHOW_RATING_DIALOG_IF_REQUIRED, false))
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUpdateDueStartsPlaysImmediateUpdateInstead() {
        val play = PlayStore.updateManager(app) as FakeAppUpdateManager
        play.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)

        val activity = launch()

        assertTrue(play.isImmediateFlowVisible)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}
