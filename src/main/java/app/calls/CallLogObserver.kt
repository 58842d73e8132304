package app.calls

import android.content.Context
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import app.blocking.CallSmsFilter
import app.di.Injector
import javax.inject.Inject
import rules.UserRulesRepository

/**
 * Follows the phone's calls and hangs up an incoming call the parent's call rules stop. Register
 * it with TelephonyManager.listen(observer, LISTEN_CALL_STATE).
 */
class CallLogObserver(private val context: Context) : PhoneStateListener() {

    @Inject
    lateinit var callSmsFilter: CallSmsFilter

    @Inject
    lateinit var rulesRepository: UserRulesRepository

    init {
        Injector.component.injectScheduleReceiver(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        if (state == TelephonyManager.CALL_STATE_RINGING && !phoneNumber.isNullOrEmpty() && isStopped(phoneNumber)) {
            endCall()
        }
    }

    /**
     * CallSmsFilter.isCallAllowed answers true for a call the rules stop.
     */
    fun isStopped(phoneNumber: String): Boolean =
        callSmsFilter.isCallAllowed(rulesRepository.data.getFirstRule()?.callSmsMonitoring, phoneNumber)

    /**
     * Hanging up needs Android 9 and the answer-calls permission; without them the call rings on.
     */
    private fun endCall() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager ?: return
        try {
            @Suppress("DEPRECATION")
            telecomManager.endCall()
        } catch (e: SecurityException) {
            Log.w(TAG, "No permission to end a stopped call", e)
        }
    }

    private companion object {
        val TAG: String = CallLogObserver::class.java.simpleName
    }
}
