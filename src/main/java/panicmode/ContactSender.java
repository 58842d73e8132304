package panicmode;

import com.zenroza.qustodioapp.model.TrustedContactStatus;

import java.util.List;

/**
 * Interface implemented by specific methods of sending status to contacts
 * This interface also defines the callback interface to register to get
 * send results
 */
public interface ContactSender {

    /** Callback interface to register to receive SMS results **/
    interface SendCallback {
        /**
         * contactId matches TrustedContactStatus.contact.id. The reason is stored as
         * smsStatus.errorCode, and TrustedContactNotifier treats 100 as final.
         */
        void onSmsFailed(int contactId, String phoneNumber, int reason);
        /**
         * Results may arrive after stop() unless the callback has been set to null first.
         */
        void onSmsSent(int contactId, String phoneNumber);
    }

    /** Starts the sender **/
    void start();

    /** Stop the sender **/
    void stop();

    /**
     * Sends a list of contact's status to the contacts
     * @param contacts the list of TrustedContactStatus to send
     * @param panicModeEnabled a boolean value representing the status to send to the contact
     */
    void sendStatuses(List<TrustedContactStatus> contacts, boolean panicModeEnabled);

    /**
     * Registers a new callback to receive result notifications asynchronously
     * @param callback the callback to register
     */
    void setCallback(SendCallback callback);
}
