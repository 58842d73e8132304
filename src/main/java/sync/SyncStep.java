package sync;

import panic.PanicModeCallback;
import panic.PanicModeManager;

/**
 * A state of the panic mode flow, held by the {@link PanicModeManager}.
 */
public interface SyncStep {
    /**
     * Implementations move the flow on by passing the next step to manager.setState and then
     * starting it. start handles a request to turn panic mode on, stop a request to turn it off.
     */
    void start(PanicModeManager manager, PanicModeCallback listener);
    void stop(PanicModeManager manager, PanicModeCallback listener);
}
