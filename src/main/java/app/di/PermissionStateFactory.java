package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import panicmanager.PanicManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PermissionStateFactory implements Factory<PanicManager> {
  private final PermissionStateHolder module;

  public PermissionStateFactory(PermissionStateHolder module) {
    this.module = module;
  }

  @Override
  public PanicManager get() {
    return providePermissionState(module);
  }

  // Static so callers need no factory instance; the holder's value passes through
  // Preconditions.checkNotNullFromProvides before it is returned.
  public static PanicManager providePermissionState(PermissionStateHolder instance) {
    return Preconditions.checkNotNullFromProvides(instance.getPermissionState());
  }
}
