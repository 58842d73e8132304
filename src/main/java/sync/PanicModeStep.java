/*
 * Active panic state reached after all contacts are notified; it keeps location reporting running
 * and ignores start. A stop request halts reporting, then hands over to a DelayedStop that
 * finishes the shutdown.
 */
package sync;

import app.setup.DebugAssertions;

import org.slf4j.Logger;

import panic.PanicModeCallback;
import panic.PanicModeManager;

public class PanicModeStep implements SyncStep {

    private static final Logger LOG = org.slf4j.LoggerFactory.getLogger(PanicModeStep.class);

    @Override
    public void stop(PanicModeManager manager, PanicModeCallback listener) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- onStopPanicModeRequested");
        // Reporting stops here before DelayedStop registers, and startSession then calls
        // stopLocationReporting again.
        stopPanicMode(manager);
        DelayedStop session = new DelayedStop();
        manager.setState(session);
        session.startSession(manager, listener);
    }

    @Override
    public void start(PanicModeManager manager, PanicModeCallback listener) {}

    public void startPanicMode(PanicModeManager manager, PanicModeCallback listener) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- start");
        manager.startLocationReporting();
    }

    public void stopPanicMode(PanicModeManager manager) {
        if (DebugAssertions.isEnabled(false)) LOG.debug("-- stop");
        manager.stopLocationReporting();
    }

}
