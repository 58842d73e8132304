/*
 * Dagger factory that builds an ExternalNavigator from a Context and an InstalledPackageQuery,
 * each drawn from its own Provider.
 */
package app.inject2;

import android.content.Context;

import app.setup.InstalledPackageQuery;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HelperFactory implements Factory<ExternalNavigator> {
    private final Provider<Context> contextProvider;

    private final Provider<InstalledPackageQuery> helperProvider;

    public HelperFactory(Provider<Context> contextProvider,
                         Provider<InstalledPackageQuery> helperProvider) {
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
    }

    public static HelperFactory create(Provider<Context> contextProvider,
                                       Provider<InstalledPackageQuery> helperProvider) {
        return new HelperFactory(contextProvider, helperProvider);
    }

    /**
     * Builds directly from objects the caller already holds, bypassing the providers; get
     * delegates here.
     */
    public static ExternalNavigator newInstance(Context context,
                                                InstalledPackageQuery installedPackageQuery) {
        return new ExternalNavigator(context, installedPackageQuery);
    }

    /**
     * Each call asks both providers again and constructs a fresh ExternalNavigator, so instances
     * are not shared between calls.
     */
    @Override
    public ExternalNavigator get() {
        return newInstance(contextProvider.get(), helperProvider.get());
    }
}
