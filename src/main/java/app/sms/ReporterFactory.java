/*
 * Dagger factory for PhoneDialerDetector using constructor injection: get() asks the provider for
 * an InstalledPackageQuery each time and passes it to a new detector.
 */
package app.sms;

import app.setup.InstalledPackageQuery;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReporterFactory implements Factory<PhoneDialerDetector> {
    private final Provider<InstalledPackageQuery> deviceProvider;

    public ReporterFactory(Provider<InstalledPackageQuery> provider) {
        this.deviceProvider = provider;
    }

    public static ReporterFactory create(Provider<InstalledPackageQuery> provider) {
        return new ReporterFactory(provider);
    }

    @Override // Provider
    public PhoneDialerDetector get() {
        return newInstance(this.deviceProvider.get());
    }

    /**
     * Usable without a provider when an InstalledPackageQuery is already at hand.
     */
    public static PhoneDialerDetector newInstance(InstalledPackageQuery installedPackageQuery) {
        return new PhoneDialerDetector(installedPackageQuery);
    }
}
