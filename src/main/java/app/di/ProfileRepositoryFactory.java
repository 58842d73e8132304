/*
 * Supplies an ActivityTracker from AppModule.provideNavigationState. It takes no dependencies, and
 * each get() asks the module again.
 */
package app.di;

import tracking.ActivityTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileRepositoryFactory implements Factory<ActivityTracker> {
  private final AppModule module;

  public ProfileRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActivityTracker get() {
    return provideProfileRepository(module);
  }

  public static ProfileRepositoryFactory create(AppModule module) {
    return new ProfileRepositoryFactory(module);
  }

  public static ActivityTracker provideProfileRepository(AppModule instance) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationState());
  }
}
