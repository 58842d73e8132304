package com.zenroza.qustodioapp.upgrade.version;

import android.content.Context;

import unnamed.AppInjector;
import unnamed.AppStateRepository;
import kotlin.jvm.internal.Intrinsics;

/**
 * Upgrade step that resets the stored app state to 0.
 */
public final class Version8 implements Version {

    public AppStateRepository appStateRepository;

    public Version8() {
        // Injection happens in the constructor; getAppStateRepository throws if it left the field
        // unset.
        AppInjector.Companion.getComponent().inject(this);
    }

    @Override
    public void run(Context context) {
        context.getClass();

        getAppStateRepository().setState(0);
    }

    public final AppStateRepository getAppStateRepository() {
        AppStateRepository appStateRepository = this.appStateRepository;
        if (appStateRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appStateRepository");
            appStateRepository = null;
        }
        return appStateRepository;
    }
}
