package com.zenroza.stubs.play;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

/**
 * Stand-in for the Play Store's in-app update service, which this host lacks: the Play library
 * talks only to an installed, Google-signed Play Store. It hands out the Play library's own
 * FakeAppUpdateManager, one for each application, which answers "no update"; only a test's own
 * call (for example setUpdateAvailable) offers one.
 */
public final class PlayStore {

    private static Context application;
    private static FakeAppUpdateManager manager;

    private PlayStore() {
    }

    public static synchronized AppUpdateManager updateManager(Context context) {
        Context app = context.getApplicationContext();
        if (manager == null || application != app) {
            manager = new FakeAppUpdateManager(app);
            application = app;
        }
        return manager;
    }
}
