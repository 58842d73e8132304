/*
 * Runs the contact-notification phase of panic mode. openSession takes a wake lock, starts
 * location reporting, registers this step as listener on the manager's device controller and
 * reloads contacts. Results for each contact are forwarded to the caller's callback; once all are
 * sent, the step detaches and hands the manager to a PanicModeStep. A stop request instead
 * detaches and moves to a DelayedStop. closeSession dereferences the notifier that openSession
 * sets, so openSession must run first.
 */
package sync;

import app.setup.DebugAssertions;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;

import panic.PanicModeCallback;
import panic.PanicModeManager;

import panicmode.TrustedContactNotifier;

public class ContactSyncStep implements SyncStep, TrustedContactNotifier.ContactListener {

    private static final Logger LOG = org.slf4j.LoggerFactory.getLogger(ContactSyncStep.class);

    private TrustedContactNotifier contactSync;
    private PanicModeManager session;
    /**
     * Held weakly, so this step does not keep the callback alive. Events are dropped once the
     * callback is collected, or when openSession was given null.
     */
    private WeakReference<PanicModeCallback> listenerRef;


    @Override
    public void stop(PanicModeManager manager, PanicModeCallback listener) {
        // Detaches from the notifier before the DelayedStop registers itself on the controller
        // returned by getDeviceController.
        closeSession(manager);
        DelayedStop session = new DelayedStop();
        manager.setState(session);
        session.startSession(manager, listener);
    }

    @Override
    public void start(PanicModeManager manager, PanicModeCallback listener) {}

    @Override
    public void onSuccess() {}

    @Override
    public void onFailure(int statusCode) {}

    @Override
    public void onAllSent() {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- finished all contacts");
        closeSession(session);
        runPanicStep(session, listenerRef != null ? listenerRef.get() : null);
    }

    @Override
    public void onSmsFailed(String phoneNumber, int errorCode) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- contact failed: " + phoneNumber + " error: " + errorCode );
        PanicModeCallback listener = listenerRef != null ? listenerRef.get() : null;
        if (null != listener) {
            listener.onPanicEventError(phoneNumber, errorCode);
        }
    }

    @Override
    public void onSmsSent(String phoneNumber) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- contact success: " + phoneNumber);
        PanicModeCallback listener = listenerRef != null ? listenerRef.get() : null;
        if (null != listener) {
            listener.onPanicEvent(phoneNumber);
        }
    }

    public void runPanicStep(PanicModeManager manager, PanicModeCallback listener) {
        PanicModeStep step = new PanicModeStep();
        manager.setState(step);
        step.startPanicMode(manager, listener);
    }

    public void openSession(PanicModeManager manager, PanicModeCallback listener) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- start");
        manager.acquireWakeLock();
        // Kept because onAllSent receives no manager, yet it must still close the session and move
        // the flow on.
        session = manager;
        if (null != listener) {
            listenerRef = new WeakReference<>(listener);
        }
        manager.startLocationReporting();
        contactSync = manager.getDeviceController();
        // Registers before reloadContacts so that results produced by the reload reach this
        // listener.
        contactSync.setListener(this);
        contactSync.reloadContacts(true);
    }

    public void closeSession(PanicModeManager manager) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- stop");
        contactSync.stop();
        contactSync.setListener(null);
        contactSync = null;
    }
}
