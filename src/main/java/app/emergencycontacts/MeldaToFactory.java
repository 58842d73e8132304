package app.emergencycontacts;

import h8.c_2;

import j8.d_2;

import o8.a_2;

import app.inject2.ControllerInjector;
import app.inject2.ExternalNavigator;
import app.inject2.ScreenRouter;

public final class MeldaToFactory implements d_2<EmergencyContactsFragment> {
  private final a_2<c_2<Object>> uiProvider;

  private final a_2<ScreenRouter> dataProvider;

  private final a_2<ExternalNavigator> stateProvider;

  private final a_2<EmergencyContactsViewModel> pickerProvider;

  public MeldaToFactory(a_2<c_2<Object>> uiProvider,
      a_2<ScreenRouter> dataProvider, a_2<ExternalNavigator> stateProvider,
      a_2<EmergencyContactsViewModel> pickerProvider) {
    this.uiProvider = uiProvider;
    this.dataProvider = dataProvider;
    this.stateProvider = stateProvider;
    this.pickerProvider = pickerProvider;
  }

  /**
   * Returns a new fragment per call and injects it in a fixed order: i8.c_2.a first, then both
   * ControllerInjector values, then the view model. The instance is handed out only once all four
   * are set, and each supplier is called once per get(). The c_2 in uiProvider's type comes from
   * h8, not from the i8 class called here.
   */
  @Override
  public EmergencyContactsFragment get() {
    EmergencyContactsFragment instance = newMeldaTo();
    i8.c_2.a(instance, this.uiProvider.get());
    ControllerInjector.injectPrimary(instance, this.dataProvider.get());
    ControllerInjector.injectSecondary(instance, this.stateProvider.get());
    MeldaToFragmentMembersInjector.injectViewModel(instance, this.pickerProvider.get());
    return instance;
  }

  public static MeldaToFactory create(a_2<c_2<Object>> uiProvider,
      a_2<ScreenRouter> dataProvider, a_2<ExternalNavigator> stateProvider,
      a_2<EmergencyContactsViewModel> pickerProvider) {
    return new MeldaToFactory(uiProvider, dataProvider, stateProvider, pickerProvider);
  }

  public static EmergencyContactsFragment newMeldaTo() {
    return new EmergencyContactsFragment();
  }
}
