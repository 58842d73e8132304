package panic;

/**
 * Receives the per-contact results of a panic mode run. The argument is what the SMS sender
 * reports for the contact (its name).
 */
public interface PanicModeCallback {
    /** The message to this contact failed; errorCode is the sender's reason (100-102). */
    void onPanicEventError(String phoneNumber, int errorCode);

    /** The message to this contact went out. */
    void onPanicEvent(String phoneNumber);
}
