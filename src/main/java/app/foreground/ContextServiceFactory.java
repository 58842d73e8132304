/*
 * Dagger factory that builds a new ForegroundAppDetector from a Context and an
 * InstalledPackageQuery. The factory holds one provider for each, and every get call pulls a fresh
 * value from each provider and passes both to the static newInstance. Callers that already hold
 * both values can call newInstance directly. The static create only wraps the constructor. No
 * detector is cached.
 */
package app.foreground;

import app.setup.InstalledPackageQuery;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextServiceFactory implements Factory<ForegroundAppDetector> {
    private final Provider<Context> contextProvider;
    private final Provider<InstalledPackageQuery> dependencyProvider;

    public ContextServiceFactory(Provider<Context> contextProvider,
                                 Provider<InstalledPackageQuery> dependencyProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ContextServiceFactory create(Provider<Context> contextProvider,
                                       Provider<InstalledPackageQuery> dependencyProvider) {
        return new ContextServiceFactory(contextProvider, dependencyProvider);
    }

    public static ForegroundAppDetector newInstance(Context context,
                                                    InstalledPackageQuery dependency) {
        return new ForegroundAppDetector(context, dependency);
    }

    @Override
    public ForegroundAppDetector get() {
        return newInstance(contextProvider.get(), dependencyProvider.get());
    }
}
