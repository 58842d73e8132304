package app.emergencycontacts;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inject2.ControllerInjector;
import app.inject2.ExternalNavigator;
import app.inject2.ScreenRouter;

public final class MeldaToFactory implements Factory<EmergencyContactsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> uiProvider;

  private final Provider<ScreenRouter> dataProvider;

  private final Provider<ExternalNavigator> stateProvider;

  private final Provider<EmergencyContactsViewModel> pickerProvider;

  public MeldaToFactory(Provider<DispatchingAndroidInjector<Object>> uiProvider,
      Provider<ScreenRouter> dataProvider, Provider<ExternalNavigator> stateProvider,
      Provider<EmergencyContactsViewModel> pickerProvider) {
    this.uiProvider = uiProvider;
    this.dataProvider = dataProvider;
    this.stateProvider = stateProvider;
    this.pickerProvider = pickerProvider;
  }

  /**
   * Returns a new fragment per call and injects it in a fixed order: the Android injector first, then both
   * ControllerInjector values, then the view model. The instance is handed out only once all four
   * are set, and each supplier is called once per get().
   */
  @Override
  public EmergencyContactsFragment get() {
    EmergencyContactsFragment instance = newMeldaTo();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, this.uiProvider.get());
    ControllerInjector.injectPrimary(instance, this.dataProvider.get());
    ControllerInjector.injectSecondary(instance, this.stateProvider.get());
    MeldaToFragmentMembersInjector.injectViewModel(instance, this.pickerProvider.get());
    return instance;
  }

  public static MeldaToFactory create(Provider<DispatchingAndroidInjector<Object>> uiProvider,
      Provider<ScreenRouter> dataProvider, Provider<ExternalNavigator> stateProvider,
      Provider<EmergencyContactsViewModel> pickerProvider) {
    return new MeldaToFactory(uiProvider, dataProvider, stateProvider, pickerProvider);
  }

  public static EmergencyContactsFragment newMeldaTo() {
    return new EmergencyContactsFragment();
  }
}
