/*
 * Builds a PanicModeManager, an AppWhitelist and a LocalCache together from one Context and
 * exposes them through getters.
 */
package app.services;

import android.content.Context;

import cache.LocalCache;
import panic.PanicModeManager;

public class AppServices {

    private AppWhitelist whitelist;
    private PanicModeManager storage;
    private LocalCache preferences;

    public AppServices(Context context) {
        // With a null context construction is skipped, so every getter returns null.
        if (context == null) {
            return;
        }

        storage = new PanicModeManager(context);
        whitelist = new AppWhitelist();
        preferences = new LocalCache(context);
    }

    public AppWhitelist getWhitelist() {
        return whitelist;
    }

    public LocalCache getPreferences() {
        return preferences;
    }

    /**
     * getStorage and getPanicModeManager return the same PanicModeManager instance.
     */
    public PanicModeManager getStorage() {
        return storage;
    }

    public PanicModeManager getPanicModeManager() {
        return storage;
    }
}
