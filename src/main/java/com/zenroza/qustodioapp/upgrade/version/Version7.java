/*
 * Runs as one upgrade step behind the Version interface. The constructor fills appStateRepository
 * from the injector component, and run then calls getAppStateRepository, which throws if that
 * injection left the field null.
 */
package com.zenroza.qustodioapp.upgrade.version;

import android.content.Context;

import app.di.Injector;
import app.state.AppStateManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Upgrade step that resets the stored device usage to 0.
 */
public final class Version7 implements Version {

    public AppStateManager appStateRepository;

    public Version7() {
        Injector.getComponent().injectVersion7(this);
    }

    @Override
    public void run(Context context) {
        // Throws NullPointerException if context is null; the context is otherwise unused.
        context.getClass();

        getAppStateRepository().setDeviceUsage(0);
    }

    public final AppStateManager getAppStateRepository() {
        AppStateManager appStateRepository = this.appStateRepository;
        if (appStateRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appStateRepository");
            appStateRepository = null;
        }
        return appStateRepository;
    }
}
