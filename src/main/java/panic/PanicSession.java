package panic;

import com.zenroza.qustodioapp.ZenrozaApp;

/**
 * The application's handle on panic mode when it wipes its data.
 */
public class PanicSession {

    private final ZenrozaApp app;

    public PanicSession(ZenrozaApp app) {
        this.app = app;
    }

    /** Ends panic mode at once, without telling the server or the contacts. */
    public void stop() {
        app.getCredentialManager().getStorage().reset();
    }
}
