/*
 * Finishes panic mode after a stop request. startSession stops location reporting, listens on the
 * device controller and reloads contacts. The first onSuccess or onFailure schedules a teardown
 * three seconds later on the main thread. The teardown detaches from the notifier, makes a fresh
 * ContactsStep the state, runs its cleanup and turns panic mode off.
 */
package sync;

import app.setup.DebugAssertions;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;

import panic.PanicModeCallback;
import panic.PanicModeManager;

import panicmode.TrustedContactNotifier;

/**
 * Waits for the contact notifier's result, then finishes stopping after a short delay.
 */
public class DelayedStop implements SyncStep, TrustedContactNotifier.ContactListener {

    private static final Logger LOG = org.slf4j.LoggerFactory.getLogger(DelayedStop.class);

    private Handler handler;
    private TrustedContactNotifier contactSync;
    private PanicModeManager session;
    private WeakReference<PanicModeCallback> listenerRef;

    /**
     * Set by the first result and never cleared, so each instance schedules at most one teardown.
     * A success at 0 s and a failure at 1 s still give a single stop at 3 s.
     */
    private boolean scheduled;

    @Override
    public void stop(PanicModeManager manager, PanicModeCallback listener) {}

    @Override
    public void start(PanicModeManager manager, PanicModeCallback listener) {}

    @Override
    public void onFailure(int statusCode) {
        scheduleStop();
    }

    @Override
    public void onSuccess() {
        scheduleStop();
    }

    @Override
    public void onAllSent() {}

    @Override
    public void onSmsFailed(String phoneNumber, int errorCode) {}

    @Override
    public void onSmsSent(String phoneNumber) {}

    private void scheduleStop() {
        if (!scheduled) {
            scheduled = true;
            if (handler == null) {
                // The handler is built lazily on the main looper, so the teardown runs on the main
                // thread whichever thread delivered the result.
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads session and listenerRef when it fires, so it relies on startSession
                    // having set them. The listener passed on may be null if it was collected.
                    runDelayedStop(session, listenerRef.get());
                }
            }, 3000);
        }
    }

    public void runDelayedStop(PanicModeManager manager, PanicModeCallback listener) {
        stopSession(manager);
        ContactsStep session = new ContactsStep();
        manager.setState(session);
        session.runDatabaseCleanup(manager, listener);
        manager.turnOffPanicMode();
    }

    public void startSession(PanicModeManager manager, PanicModeCallback listener) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- start");
        session = manager;
        listenerRef = new WeakReference<>(listener);
        manager.stopLocationReporting();
        contactSync = manager.getDeviceController();
        contactSync.setListener(this);
        contactSync.reloadContacts(false);
    }

    public void stopSession(PanicModeManager manager) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- stop");
        contactSync.stop();
        contactSync.setListener(null);
        contactSync = null;
    }
}
