package com.zenroza.qustodioapp.ui.emergencycalls

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import app.blocker.NavigationEvent
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.protection.StandInDevice
import com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity
import com.zenroza.qustodioapp.ui.meldato.MeldaToActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import panicmode.PanicModeNotifier

/**
 * With panic mode on, the lock screen's emergency calls open the emergency dialer's entry and the
 * trusted phone contacts; the trusted contacts screen lists the account holder and those contacts.
 */
@RunWith(RobolectricTestRunner::class)
class EmergencyCallsTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private lateinit var device: StandInDevice

    @Before
    fun setUp() {
        device = StandInDevice(app)
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE)
        val allDay = (1 shl 24) - 1
        // Two confirmed phone contacts, one still pending, the parent's e-mail; the device locked all day.
        assertEquals(200, device.putRules("""{"panic": {"mode": 1, "contacts": [
            {"name": "Ann", "contact": "+34600000001", "type": "PHONE", "status": "VERIFIED"},
            {"name": "Bob", "contact": "+34600000002", "type": "PHONE", "status": "VERIFIED"},
            {"name": "Cid", "contact": "+34600000003", "type": "PHONE", "status": "PENDING"}],
            "account_holder": {"name": "Parent", "contact": "parent@example.com", "type": "EMAIL", "status": "VERIFIED"}},
            "time_restrictions": {"is_daily_limit": false, "is_lock_computer": true,
            "time_ranges": {"mon": $allDay, "tue": $allDay, "wed": $allDay, "thr": $allDay, "fri": $allDay, "sat": $allDay, "sun": $allDay}}}"""))
        // The kid turns panic mode on; the rules the policy worker then fetches report it.
        var reported = false
        PanicModeNotifier().apply {
            setListener(object : PanicModeNotifier.Listener {
                override fun onSuccess() { reported = true }
                override fun onFailure(errorCode: Int) {}
            })
            notifyBackend(true)
        }
        device.await { reported }
        // Protection and the policy worker fetch the rules once all is set: the stand-in answers a
        // fetch within the second of a change as unchanged.
        device.startProtection()
        assertEquals(ListenableWorker.Result.success(), device.runPolicyWorker())
    }

    @After
    fun tearDown() = device.stop()

    @Test
    fun fromTheLockScreenEmergencyCallsListTheEmergencyEntryThenTheTrustedPhoneContacts() {
        device.foreground("com.example.games")
        val lock = device.nextStartedActivity()!!
        assertEquals(BlockerActivity::class.java.name, lock.component!!.className)
        assertEquals(NavigationEvent.LOCK_DEVICE, lock.getSerializableExtra("PARAM_REASON"))
        val lockScreen = Robolectric.buildActivity(BlockerActivity::class.java, lock).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val button = lockScreen.get().findViewById<View>(R.id.buttonContinue)
        assertTrue(button.findViewById<TextView>(R.id.card_button_text).text.startsWith("Emergency calls"))
        button.performClick()
        // The emergency calls' new task takes the lock screen's place.
        lockScreen.pause().stop()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(EmergencyCallsActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(EmergencyCallsActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.emergency_calls_list)
        assertEquals(listOf("Call emergency services", "Ann", "Bob"), titles(list))

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("com.android.phone.EmergencyDialer.DIAL", shadowOf(app).nextStartedActivity.action)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals(Uri.parse("tel:%2B34600000002"), call.data)
    }

    @Test
    fun theTrustedContactsScreenListsTheAccountHolderAndTheConfirmedContacts() {
        val meldaTo = Robolectric.buildActivity(MeldaToActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Parent", "Ann", "Bob"), titles(meldaTo.findViewById(R.id.trusted_contacts_list)))
    }

    private fun titles(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.card_title).text.toString()
    }
}
