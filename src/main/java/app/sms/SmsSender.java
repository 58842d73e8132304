/*
 * Sends text messages through the platform SmsManager and turns the per-part sent and delivery
 * broadcasts into Listener callbacks. start() registers two receivers for the "Sent" and
 * "Delivered" actions and must come before sendSms, which otherwise returns false; stop()
 * unregisters them, zeroes the counters and drops the listener. Each send splits the message into
 * parts and attaches one sent and one delivery PendingIntent carrying the id, name, number and
 * message as extras, which the receivers read back while counting the reports that arrive.
 */
package app.sms;

import app.crash.CrashReporter;
import org.slf4j.LoggerFactory;
import app.setup.DebugAssertions;
import kotlin.ExceptionsKt;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.slf4j.Logger;

public class SmsSender {
    private static final Logger logger = LoggerFactory.getLogger(SmsSender.class);
    private static final String tag = SmsSender.class.getSimpleName();
    /**
     * Counts sent reports; since every part reports separately, a three-part message raises it by
     * three.
     */
    private int sentCallbacks;
    private Listener listener;
    /**
     * Running total of parts handed to SmsManager since the last reset, e.g. 2 after one message
     * split into two parts.
     */
    private int sentParts;
    private boolean started;
    private int deliveryCallbacks;
    private Context context;
    /**
     * Static, so shared by all instances; each send takes two consecutive values, giving every
     * PendingIntent its own request code, because extras do not tell PendingIntents apart and
     * FLAG_CANCEL_CURRENT would otherwise cancel an earlier send's intent.
     */
    private static int requestCodeCounter = 0;

    public interface Listener {
        void onSmsSendFailed(int id, String name, String number, String message, int resultCode);

        void onSmsSent(int id, String name, String number);

        void onSmsDeliveryFailed(int id, String name, int resultCode);

        void onSmsDelivered(int id, String name);
    }

    /**
     * Guards unregisterReceivers, since unregistering a receiver the context never registered
     * throws IllegalArgumentException.
     */
    private boolean receiversRegistered;

    /**
     * This receiver will be used to determine when a SMS has effectively been sent or not.
     */
    private BroadcastReceiver sentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SmsSender.this.sentCallbacks++;

            /**
             * Extract relevant info
             */
            String sentContactName = intent.getStringExtra("Name");
            // Falls back to 0 when the broadcast carries no Id extra.
            int sentContactId = intent.getIntExtra("Id", 0);
            String sentContactPhone = intent.getStringExtra("Number");
            String sentMessage = intent.getStringExtra("Message");


            if (DebugAssertions.isEnabled(false)) {
                logger.debug("mSmsSentReceiver for contact:" + sentContactName);
            }

            // The result code the platform set for this part; anything but RESULT_OK counts as
            // failure and goes to the listener unchanged.
            int resultCode = getResultCode();

            if (resultCode != Activity.RESULT_OK) {
                /**
                 * For some reason the message was not sent, so no intent is expected on the
                 * delivered receiver. Its callback is counted here instead.
                 */
                SmsSender.this.deliveryCallbacks++;

                // The listener may be null before setListener or after stop(), so the callback is
                // skipped.
                if (SmsSender.this.listener != null) {
                    SmsSender.this.listener.onSmsSendFailed(sentContactId, sentContactName, sentContactPhone,
                            sentMessage, resultCode);
                }
            } else {
                if (SmsSender.this.listener != null) {
                    SmsSender.this.listener.onSmsSent(sentContactId, sentContactName, sentContactPhone);
                }
            }
        }
    };

    /**
     * This receiver will be used to determine when the SMS was delivered.
     */
    private BroadcastReceiver deliveredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SmsSender.this.deliveryCallbacks++;

            String deliveredContactName = intent.getStringExtra("Name");
            int deliveredContactId = intent.getIntExtra("Id", 0);

            if (DebugAssertions.isEnabled(false)) {
                logger.debug("mSmsDeliveredReceiver for contact:" + deliveredContactName);
            }

            int resultCode = getResultCode();

            // Same RESULT_OK test as the sent receiver, applied to the delivery report.
            if (resultCode != Activity.RESULT_OK) {
                if (SmsSender.this.listener != null) {
                    SmsSender.this.listener.onSmsDeliveryFailed(deliveredContactId, deliveredContactName,
                            resultCode);
                }
            } else {
                if (SmsSender.this.listener != null) {
                    SmsSender.this.listener.onSmsDelivered(deliveredContactId, deliveredContactName);
                }
            }
        }
    };

    /**
     * Counters start at zero and receivers stay unregistered until start().
     */
    public SmsSender(Context context) {
        this.context = context;
        resetCounters();
    }

    private void registerReceivers() {
        if (DebugAssertions.isEnabled(false)) {
            logger.debug("Registering the SMS broadcast receivers!");
        }

        // The action strings must match those of the intents built in sendSms, or no report
        // reaches these receivers.
        ContextCompat.registerReceiver(this.context,
                this.sentReceiver,
                new IntentFilter("Sent"),
                4);
        ContextCompat.registerReceiver(this.context,
                this.deliveredReceiver,
                new IntentFilter("Delivered"),
                4);

        this.receiversRegistered = true;
    }

    private void resetCounters() {
        this.sentParts = 0;
        this.sentCallbacks = 0;
        this.deliveryCallbacks = 0;
    }

    private void unregisterReceivers() {
        if (this.receiversRegistered) {
            if (DebugAssertions.isEnabled(false)) {
                logger.debug("Unregistering the SMS broadcast receivers!");
            }

            this.context.unregisterReceiver(this.sentReceiver);
            this.context.unregisterReceiver(this.deliveredReceiver);
        }

        // Cleared even when nothing was registered, so repeated stop() calls do not unregister
        // twice.
        this.receiversRegistered = false;
    }

    public boolean sendSms(int id, String name, String phone, String message) {
        try {
            if (DebugAssertions.isEnabled(false)) {
                logger.debug("sendSMS to contact: " + name);
            }

            // Without start() no receivers exist to pass reports to the listener, so the send is
            // refused.
            if (!this.started) {
                Log.w(tag, "Make sure you call start() first!");
                return false;
            }

            // An empty number is refused; a null phone throws here and ends in the catch block,
            // also returning false.
            if (phone.equals("")) {
                return false;
            }

            /**
             * Sent and delivered results are reported through separate intents.
             */
            Intent sentIntent = new Intent("Sent");
            // Limiting the intent to this app's package makes the broadcast explicit, so only this
            // app's receivers get it.
            sentIntent.setPackage(this.context.getPackageName());
            sentIntent.putExtra("Id", id);
            sentIntent.putExtra("Name", name);
            sentIntent.putExtra("Number", phone);
            sentIntent.putExtra("Message", message);

            Intent deliveryIntent = new Intent("Delivered");
            deliveryIntent.setPackage(this.context.getPackageName());
            deliveryIntent.putExtra("Id", id);
            deliveryIntent.putExtra("Name", name);
            deliveryIntent.putExtra("Number", phone);
            deliveryIntent.putExtra("Message", message);

            PendingIntent sentPendingIntent = PendingIntent.getBroadcast(this.context,
                    requestCodeCounter++, sentIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent deliveryPendingIntent = PendingIntent.getBroadcast(this.context,
                    requestCodeCounter++, deliveryIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            SmsManager sms = SmsManager.getDefault();

            // Returns false without sending; requestCodeCounter has already advanced by two.
            if (sms == null) {
                return false;
            }

            /**
             * Split the message into parts and attach the sent and delivered pending intents
             * to each part.
             */
            ArrayList<String> parts = sms.divideMessage(message);

            int partsLength = parts.size();

            ArrayList<PendingIntent> sentPendingIntents = new ArrayList<>(partsLength);
            ArrayList<PendingIntent> deliveredPendingIntents = new ArrayList<>(partsLength);

            // The same PendingIntent is listed once per part so every part reports on its own,
            // e.g. three parts yield three sent and three delivery broadcasts.
            for (int i = 0; i < partsLength; i++) {
                sentPendingIntents.add(sentPendingIntent);
                deliveredPendingIntents.add(deliveryPendingIntent);
            }

            // Added before the send call, so the parts stay counted even if
            // sendMultipartTextMessage throws.
            this.sentParts += partsLength;

            sms.sendMultipartTextMessage(phone, null, parts,
                    sentPendingIntents,
                    deliveredPendingIntents);

            // true only means the message was handed to SmsManager; the outcome arrives later
            // through the listener.
            return true;
        } catch (Exception e) {
            /**
             * Catch all possible exceptions
             */
            Log.e(tag, ExceptionsKt.stackTraceToString(e));
            // Any failure, including a null number or a platform error, is logged, reported and
            // turned into a false result.
            CrashReporter.reportException(e);
        }

        return false;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receivers are registered before started is set, so any send accepted afterwards has them in
     * place.
     */
    public void start() {
        this.registerReceivers();
        this.started = true;
    }

    /**
     * After this, sendSms returns false until start() runs again, and a listener has to be set
     * anew.
     */
    public void stop() {
        this.unregisterReceivers();
        this.resetCounters();

        this.started = false;
        this.listener = null;
    }
}
