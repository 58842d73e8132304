package com.zenroza.qustodioapp.protection

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Telephony
import android.telephony.TelephonyManager
import app.blocker.ScheduleEvent
import app.calls.CallLogObserver
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Time and call rules the parent sets on the stand-in, applied on the device. */
@RunWith(RobolectricTestRunner::class)
class TimeAndCallRulesTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private lateinit var device: StandInDevice

    @Before
    fun setUp() {
        device = StandInDevice(app)
        device.startProtection()
    }

    @After
    fun tearDown() = device.stop()

    @Test
    fun duringRestrictedHoursAnyAppOpensTheTimeBlockScreen() {
        val allDay = (1 shl 24) - 1
        device.applyRules("""{"time_restrictions": {"is_daily_limit": false, "is_lock_computer": false,
            "time_ranges": {"mon": $allDay, "tue": $allDay, "wed": $allDay, "thr": $allDay, "fri": $allDay, "sat": $allDay, "sun": $allDay}}}""")
        device.foreground("com.example.games")
        val started = device.nextStartedActivity()!!
        assertEquals(BlockerActivity::class.java.name, started.component!!.className)
        assertEquals(ScheduleEvent, started.getSerializableExtra("PARAM_REASON"))
        assertEquals("TIME_BLOCK_TIME_SCHEDULE", started.getStringExtra("TIME_BLOCK_ORIGIN"))
    }

    @Test
    fun aCallOrMessageFromANumberTheRulesBlockIsStoppedAndOthersGoThrough() {
        device.applyRules("""{"call_sms_monitoring": {"enabled": true, "incoming_calls_block": false, "outgoing_calls_block": false,
            "incoming_sms_block": false, "monitor_sms_content": false,
            "contact_block": [{"mode": 1, "name": "Stranger", "phone": "+34600111222"}]}}""")
        // The system sends both broadcasts holding the permissions the receivers ask of their sender.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BROADCAST_SMS)
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+34600111222"))
        ShadowLooper.idleMainLooper()
        assertTrue(CallLogObserver(app).isStopped("+34600111222"))
        assertFalse(CallLogObserver(app).isStopped("+34600999888"))

        assertEquals(listOf("+34600999888"), textsDelivered("34600111222", "34600999888"))
    }

    @Test
    fun theIncomingTextRuleStopsAStrangersTextButNotAContactsAndTheOutgoingCallRuleLeavesTexts() {
        shadowOf(app).grantPermissions(Manifest.permission.BROADCAST_SMS)
        device.applyRules("""{"call_sms_monitoring": {"enabled": true, "incoming_calls_block": false, "outgoing_calls_block": false,
            "incoming_sms_block": true, "contact_block": [{"mode": 0, "name": "Mum", "phone": "+34600333444"}]}}""")
        assertEquals(listOf("+34600333444"), textsDelivered("34600111222", "34600333444"))

        device.applyRules("""{"call_sms_monitoring": {"enabled": true, "incoming_calls_block": false, "outgoing_calls_block": true,
            "incoming_sms_block": false, "contact_block": []}}""")
        assertEquals(listOf("+34600111222"), textsDelivered("34600111222"))
    }

    /** The senders whose texts go on to the apps after this one's receiver, which stops those the rules block. */
    private fun textsDelivered(vararg senders: String): List<String> {
        val delivered = mutableListOf<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                delivered += Telephony.Sms.Intents.getMessagesFromIntent(intent).single().originatingAddress!!
            }
        }
        app.registerReceiver(receiver, IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).apply { priority = -100 })
        for (sender in senders) {
            app.sendOrderedBroadcast(smsFrom(sender), null)
            ShadowLooper.idleMainLooper()
        }
        app.unregisterReceiver(receiver)
        return delivered
    }

    /** An incoming text "hi" from an international number, as the radio hands it over (3GPP SMS-DELIVER). */
    private fun smsFrom(digits: String): Intent {
        val padded = if (digits.length % 2 == 1) digits + "F" else digits
        val address = padded.chunked(2).map { "${it[1]}${it[0]}".toInt(16).toByte() }
        val pdu = byteArrayOf(0x00, 0x04, digits.length.toByte(), 0x91.toByte()) + address +
            byteArrayOf(0x00, 0x00, 0x62, 0x21, 0x41, 0x01, 0x00, 0x00, 0x00, 0x02, 0xE8.toByte(), 0x34)
        return Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
            .putExtra("pdus", arrayOf<Any>(pdu))
            .putExtra("format", "3gpp")
    }
}
