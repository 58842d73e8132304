package app.di;

import panicmanager.PanicManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PermissionStateFactory implements j8.d_2<PanicManager> {
  private final PermissionStateHolder module;

  public PermissionStateFactory(PermissionStateHolder module) {
    this.module = module;
  }

  @Override
  public PanicManager get() {
    return providePermissionState(module);
  }

  // Static so callers need no factory instance; the holder's value passes through j8.h_2.e before
  // it is returned.
  public static PanicManager providePermissionState(PermissionStateHolder instance) {
    return j8.h_2.e(instance.getPermissionState());
  }
}
