/*
 * Resets the side effects of panic mode and starts contact syncing. DelayedStop calls
 * runDatabaseCleanup on its own after a stop, without runContactSync.
 */
package sync;

import app.setup.DebugAssertions;
import app.meldato.DatabaseClearer;

import com.zenroza.qustodioapp.helper.database.ZenrozaDatabaseOrmHelper;

import org.slf4j.Logger;

import panic.PanicModeCallback;
import panic.PanicModeManager;

/**
 * Idle state: start cleans up and then hands over to a new ContactSyncStep, and stop does nothing.
 */
public class ContactsStep implements SyncStep {

    private static final Logger LOG = org.slf4j.LoggerFactory.getLogger(ContactsStep.class);

    @Override
    public void stop(PanicModeManager manager, PanicModeCallback listener) {}

    @Override
    public void start(PanicModeManager manager, PanicModeCallback listener) {
        // Cleanup runs first so that its wake lock release, location stop and contact clear do not
        // undo what openSession then sets up.
        runDatabaseCleanup(manager, listener);
        runContactSync(manager, listener);
    }

    public void runContactSync(PanicModeManager manager, PanicModeCallback listener) {
        logStop(manager);
        ContactSyncStep session = new ContactSyncStep();
        // setState comes before openSession, so the manager already holds the new step when that
        // step starts listening.
        manager.setState(session);
        session.openSession(manager, listener);
    }

    public void runDatabaseCleanup(PanicModeManager manager, PanicModeCallback listener) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- start");
        manager.releaseWakeLock();

        // clear database
        DatabaseClearer dbClear = new DatabaseClearer();
        // The clear is handed to the executor and not awaited here, so it may still be running
        // when start moves on.
        ZenrozaDatabaseOrmHelper.backgroundExecutor.execute(dbClear);
        manager.stopLocationReporting();
        manager.getDeviceController().clearContacts();
    }

    public void logStop(PanicModeManager manager) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- stop");
    }
}
