package panicmode

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.SmsManager
import app.sms.SmsSender
import com.zenroza.qustodioapp.model.TrustedContact
import com.zenroza.qustodioapp.model.TrustedContactStatus
import com.zenroza.qustodioapp.utils.PhoneNumbers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This class manages the SMS sending when panic mode is enabled
 *
 * For each pending message sent, it saves the contact number on a Set
 * so it knows what SMS to resend. When the sending fails for good, it removes
 * the contact from the Set.
 *
 * If the sending fails with a generic failure or no service, it will retry it
 * 10 seconds later, as long as the contact number is still on the Set
 *
 */
class PanicModeSmsSender(private val context: Context, private val defaultScope: CoroutineScope) :
	BasePanicNotifier(), SmsSender.Listener, ContactSender {

    /**
     * Retries are posted on the main looper, the same thread the sends are switched to.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val delayedCallbacks = mutableMapOf<String, Runnable>()
    private val whereToRetry = mutableSetOf<String>()

    override fun setCallback(callback: ContactSender.SendCallback?) {
	listener = callback
    }

    override fun start() {
	val smsSender = SmsSender(context)
	smsSender.start()
	smsSender.setListener(this)
	monitor = smsSender
    }
    override fun stop() {
	monitor?.stop()
	// With the set empty, any retry that still fires finds no number and sends nothing.
	whereToRetry.clear()

	delayedCallbacks.forEach {
	    handler.removeCallbacks(it.value)
	}
	delayedCallbacks.clear()

	listener = null
    }
    override fun sendStatuses(contactStatusList: List<TrustedContactStatus>, pending: Boolean) {
	contactStatusList.forEach {
	    sendSms(context, it.contact, pending)
	}
    }

	fun sendSms(context: Context?, contact: TrustedContact, pending: Boolean){
		monitor?.let {
		// Without telephony, the contact is reported as failed with code 100 and nothing is sent.
		// Nothing at all happens until start() has set monitor.
		if (!PhoneNumbers.hasTelephony(context)) {
			listener?.onSmsFailed(
				contact.id,
				contact.name,
				100
			)
			return
		}

		if (pending) {
			// Only pending messages are tracked, so a failed non-pending message is never retried.
			whereToRetry.add(contact.phoneNumber)
		}
		defaultScope.launch {
			val message = generateSmsMessage(pending)
			// The message is built on defaultScope, but the send itself always runs on the main
			// thread.
			withContext(Dispatchers.Main) {
				it.sendSms(contact.id, contact.name, contact.phoneNumber, message)
			}
		}
	}
    }

    override fun onSmsSendFailed(id: Int, contactName: String, contactNumber: String, message: String, resultCode: Int) {

	// Whatever happens, remove the Runnable
	delayedCallbacks.remove(contactNumber)

	// We need to check if there's some auto-retry scheduled
	if (whereToRetry.contains(contactNumber)) {

	    // Generic failure or no service. Retry it later
	    if (resultCode == SmsManager.RESULT_ERROR_GENERIC_FAILURE || resultCode == SmsManager.RESULT_ERROR_NO_SERVICE) {

		// Retry it 10 sec later
		val runnable = Runnable {
		    // Retry now, unless the contact has been removed meanwhile
		    if (whereToRetry.contains(contactNumber)) {
			monitor?.sendSms(id, contactName, contactNumber, message)
		    }
		}
		// A retry runs 10000 ms (10 s) later and sends only if the number is still tracked at that
		// moment.
		handler.postDelayed(runnable, 10000)
	    }
	}

	// RADIO_OFF is reported as 101 and every other result as 102, whether or not a retry was
	// scheduled.
	listener?.onSmsFailed(id, contactName, if (resultCode == SmsManager.RESULT_ERROR_RADIO_OFF) 101 else 102)
    }

    override fun onSmsDeliveryFailed(id: Int, contactName: String, resultCode: Int) {
    }

    override fun onSmsSent(id: Int, contactName: String, contactNumber: String) {
	delayedCallbacks.remove(contactNumber)

	// Remove it anyway, so it is not retried later
	whereToRetry.remove(contactNumber)
	listener?.onSmsSent(id, contactName)
    }
    override fun onSmsDelivered(id: Int, contactName: String) {
    }

    companion object
}
