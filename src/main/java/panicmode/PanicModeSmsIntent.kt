/*
 * Sends panic notices to trusted contacts. It broadcasts per-contact "Sent" and "Delivered"
 * intents within this app and opens the SMS composer prefilled with the panic text. start creates
 * an SmsSender and registers this object as its listener, and every sender event, success or
 * failure, reaches the callback given to setCallback through onSmsSent. sendStatuses builds the
 * text on defaultScope using the base class, then switches to the main thread for the broadcasts
 * and the activity launch. stop stops the sender and drops the callback.
 */
package panicmode

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import app.sms.SmsSender
import com.zenroza.qustodioapp.model.TrustedContactStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PanicModeSmsIntent(
    private val context: Context,
    private val defaultScope: CoroutineScope
) : BasePanicNotifier(), SmsSender.Listener, ContactSender {


    /**
     * Failures are forwarded exactly like successes, so the callback sees only the id and contact
     * name.
     */
    override fun onSmsSendFailed(smsId: Int, contactName: String, number: String?, smsText: String?, part: Int) {
        listener?.onSmsSent(smsId, contactName)
    }

    override fun onSmsSent(smsId: Int, contactName: String, number: String?) {
        listener?.onSmsSent(smsId, contactName)
    }

    override fun sendStatuses(contactStatusList: List<TrustedContactStatus>, isPanicOngoing: Boolean) {
        defaultScope.launch{
            // The text is built off the main thread because building it can fetch the device
            // record.
            val panicText = generateSmsMessage(isPanicOngoing)
            withContext(Dispatchers.Main) {
                for (status in contactStatusList) {
                    // setPackage limits delivery to receivers in this app. Both intents go out at
                    // once for every contact with the same id, name, number and text.
                    context.sendBroadcast(Intent("Sent").apply {
                        setPackage(context.packageName)
                        putExtra("Id", status.id)
                        putExtra("Name", status.contact.name)
                        putExtra("Number", status.contact.phoneNumber)
                        putExtra("Message", panicText)
                    })
                    context.sendBroadcast(Intent("Delivered").apply {
                        setPackage(context.packageName)
                        putExtra("Id", status.id)
                        putExtra("Name", status.contact.name)
                        putExtra("Number", status.contact.phoneNumber)
                        putExtra("Message", panicText)
                    })
                }

                // Send sms messages, if necessary.
                if (contactStatusList.any { it.contact.canReceiveSms() }) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Every number is followed by ";", so numbers 111 and 222 give
                    // "smsto:111;222;".
                    var data = "smsto:"
                    contactStatusList
                        .filter { it.contact.canReceiveSms() }
                        .map { it.contact.phoneNumber }
                        .forEach { data += "$it;" }
                    intent.data = Uri.parse(data)
                    intent.putExtra("sms_body", panicText)
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ContextCompat.startActivity(context, intent, null)
                }

            }
        }

    }

    override fun onSmsDeliveryFailed(smsId: Int, contactName: String, part: Int) {
        listener?.onSmsSent(smsId, contactName)
    }

    override fun onSmsDelivered(smsId: Int, contactName: String) {
        listener?.onSmsSent(smsId, contactName)
    }

    override fun setCallback(callback: ContactSender.SendCallback?) {
        this.listener = callback
    }

    override fun start() {
        val sender = SmsSender(context)
        // The sender is started before this object registers as its listener, and the reference is
        // kept so that stop can reach it.
        sender.start()
        sender.setListener(this)
        this.monitor = sender
    }

    override fun stop() {
        this.monitor?.stop()
        // Clearing the callback makes later sender events no-ops through the null-safe calls.
        this.listener = null
    }



}
