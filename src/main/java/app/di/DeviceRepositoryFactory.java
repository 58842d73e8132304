/*
 * Builds a DeviceStateChecker by passing a Context and an AccessibilityMalfunctionDetector to
 * AppModule.provideAppService. ConfigDeviceReporterFactory, ReportQueueFactory,
 * UsageReporterFactory, UsageRepositoryFactory and ZenrozaStatusFactory all take this type as
 * input. A failure here therefore blocks every one of them.
 */
package app.di;

import android.content.Context;

import app.setup.DeviceStateChecker;
import app.accessibility.AccessibilityMalfunctionDetector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceRepositoryFactory implements Factory<DeviceStateChecker> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccessibilityMalfunctionDetector> checkerProvider;

  public DeviceRepositoryFactory(AppModule module, Provider<Context> contextProvider,
      Provider<AccessibilityMalfunctionDetector> checkerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public DeviceStateChecker get() {
    // Context is resolved before the checker, matching the parameter order of provideAppService;
    // both are fetched afresh on every call.
    return provideDeviceRepository(module, contextProvider.get(), checkerProvider.get());
  }

  public static DeviceRepositoryFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<AccessibilityMalfunctionDetector> checkerProvider) {
    return new DeviceRepositoryFactory(module, contextProvider, checkerProvider);
  }

  public static DeviceStateChecker provideDeviceRepository(AppModule instance, Context context,
      AccessibilityMalfunctionDetector checker) {
    // A null return from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppService(context, checker));
  }
}
