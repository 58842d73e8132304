package com.zenroza.qustodioapp.ui.emergencycalls

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.ui.meldato.MeldaToActivity
import com.zenroza.stubs.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import panic.PanicModeTest
import panicmode.PanicModeNotifier

/**
 * The emergency screens list the account holder and the confirmed trusted contacts of the rules
 * while the panic button is on, and a tap on a phone contact dials it.
 */
@RunWith(RobolectricTestRunner::class)
class EmergencyCallsTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private lateinit var server: LocalServer

    @Before
    fun start() {
        server = PanicModeTest.startOnSettingsPort()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theTrustedContactsAreListedAndTheOneTappedIsDialed() {
        // The panic button is on when the rules come.
        PanicModeTest.setUpKidWithPanicContacts(server, "Ann" to "+34600000001", "Bob" to "+34600000002", pending = "Cid" to "+34600000003") {
            PanicModeNotifier().notifyBackend(true)
            PanicModeTest.runUntil { PanicModeTest.panicReported(server) == true }
        }

        val activity = Robolectric.buildActivity(EmergencyCallsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.trusted_contacts_list)
        assertEquals(listOf("Parent", "Ann", "Bob"), titles(list))

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:%2B34600000002"), dial.data)

        val meldaTo = Robolectric.buildActivity(MeldaToActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Parent", "Ann", "Bob"), titles(meldaTo.findViewById(R.id.trusted_contacts_list)))
    }

    private fun titles(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.card_title).text.toString()
    }
}
