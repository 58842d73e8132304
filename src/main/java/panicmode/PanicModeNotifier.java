/*
 * Reports the panic mode state to the backend through the account manager and retries on failure.
 * notifyBackend() sets a notifying flag and starts one request. A failure while panic mode is
 * enabled posts a retry every ten seconds on the main-looper Handler, and the flag stays set the
 * whole time. The flag is cleared only by cancelPendingRetry(), which runs on success, on a
 * failure while disabled, or when called directly. The Listener hears onSuccess() or onFailure(2)
 * after each attempt.
 */
package panicmode;

import retrofit2.Response;

import time.TimeSync;
import time.TimeFormatter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenroza.qustodioapp.ZenrozaApp;

import org.slf4j.Logger;

import org.slf4j.LoggerFactory;

import app.setup.DebugAssertions;

import zenroza.qustodioapp.api.network.model.PanicModeStatus;
import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice;
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback;

public class PanicModeNotifier {

    private static final Logger logger = LoggerFactory.getLogger(PanicModeNotifier.class);

    /**
     * Delay in milliseconds between a failed report and its retry: 10 * 1000 = 10000 ms.
     */
    private static final int NOTIFICATION_RETRY_TIME = 10 * 1000;   // 10 seconds

    public interface Listener {
        void onSuccess();
        void onFailure(int errorCode);
    }

    private Handler handler;
    private Runnable timeoutRunnable;
    private Listener listener;
    private boolean notifying;
    private boolean panicModeEnabled;
    /**
     * Kept across calls, so a uid read on an earlier call still lets a later call send when the
     * device's current uid is empty.
     */
    private String deviceName;

    /**
     * The retry Runnable is posted to the main looper, so retries run on the main thread.
     */
    public PanicModeNotifier() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Ignored while a report is in flight or a retry is waiting. The notifying flag is cleared
     * in cancelPendingRetry(), or right away when no report can be sent.
     */
    public void notifyBackend(final boolean enabled) {
        if (DebugAssertions.isEnabled(false)) {
            logger.debug("notifyBackend");
        }

        if (notifying) {
            return;
        }
        notifying = true;
        panicModeEnabled = enabled;

        // Obtain the devcode (if possible) from the AccountDevice.
        AccountDevice accountDevice = ZenrozaApp.getInstance().serviceManagerProvider.get().getAccountState().getDevice();
        // A null device leaves no way to send, so the method falls through and clears the flag at
        // once. This keeps later calls from being ignored forever.
        if (accountDevice != null) {
            final String devcode = accountDevice.getUid();
            if (!TextUtils.isEmpty(devcode)) {
                deviceName = devcode;
            }
            // deviceName only gates the send. sendPanicStatus() does not read it.
            if (!TextUtils.isEmpty(deviceName)) {
                sendPanicStatus();
                return;
            }
        }
        notifying = false;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Removes the queued retry, if any, and unblocks notifyBackend().
     */
    public void cancelPendingRetry() {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        notifying = false;
    }

    /**
     * While enabled, the retry calls sendPanicStatus() directly and bypasses notifyBackend(). The
     * loop therefore repeats every 10 s until a success arrives or cancelPendingRetry() is called.
     */
    private void handleFailure() {
        if (DebugAssertions.isEnabled(false)) {
            logger.debug("onFailure -- panic mode not notified");
        }

        // retry when appropriate
        if (panicModeEnabled) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    sendPanicStatus();
                }
            };
            handler.postDelayed(timeoutRunnable, NOTIFICATION_RETRY_TIME);

        } else {
            cancelPendingRetry();  // just in case a pending retry exists
        }

        if (listener != null) {
            // Always reports code 2, whatever code the request callback received.
            listener.onFailure(2);
        }
    }

    private void handleSuccess() {
        if (DebugAssertions.isEnabled(false)) {
            logger.debug("onSuccess -- panic mode notified");
        }
        cancelPendingRetry();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Builds a payload with uid fixed at 1, status 1 for enabled or 0 for disabled, and the synced
     * current time formatted as the modification time. Both onFailure and onError of the request
     * lead to the same retry path.
     */
    private void sendPanicStatus() {
        final long modifiedTime = TimeSync.getCurrentTimeMillis();

        PanicModeStatus panicModeStatus = new PanicModeStatus();
        panicModeStatus.uid = 1;
        panicModeStatus.status = panicModeEnabled ? 1 : 0;
        panicModeStatus.modified = TimeFormatter.formatTime(modifiedTime);

        ZenrozaApp.getInstance().getAccountManager().updatePanicModeStatus(panicModeStatus, new ZenrozaRequestCallback<Void>() {
            @Override
            public void onFailure(int errorCode) {
                handleFailure();
            }

            @Override
            public void onSuccess(Response<Void> response) {
                handleSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                handleFailure();
            }
        });
    }
}
