/*
 * Dagger factory for the notification access view model. get() asks all five providers on each
 * call and returns a new instance. Its members are set through injector classes from two packages:
 * ViewInjector for the checker and the tracker, and BaseMembersInjector and
 * ControllerMembersInjector for the permissions and the app state.
 */
package app.injection;

import kotlinx.coroutines.CoroutineDispatcher;

import app.analytics.AnalyticsTracker;
import app.inject2.ViewInjector;
import app.onboarding.activatepermission.BaseMembersInjector;
import app.onboarding.activatepermission.ControllerMembersInjector;
import app.permissions.SetupPermissions;
import app.setup.DeviceStateChecker;
import app.state.AppStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess.ActivateNotificationAccessViewModel;

/**
 * Builds a ActivateNotificationAccessViewModel. The dispatcher goes through the constructor and the other four
 * dependencies are set afterwards.
 */
public final class SessionFactory implements Factory<ActivateNotificationAccessViewModel> {
   private final Provider<AnalyticsTracker> analyticsProvider;
   private final Provider<AppStateManager> authProvider;
   private final Provider<CoroutineDispatcher> dataProvider;
   private final Provider<DeviceStateChecker> settingsProvider;
   private final Provider<SetupPermissions> storeProvider;

   public SessionFactory(Provider<CoroutineDispatcher> dataProvider, Provider<DeviceStateChecker> settingsProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<SetupPermissions> storeProvider, Provider<AppStateManager> authProvider) {
      this.dataProvider = dataProvider;
      this.settingsProvider = settingsProvider;
      this.analyticsProvider = analyticsProvider;
      this.storeProvider = storeProvider;
      this.authProvider = authProvider;
   }

   public static SessionFactory create(Provider<CoroutineDispatcher> dataProvider, Provider<DeviceStateChecker> settingsProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<SetupPermissions> storeProvider, Provider<AppStateManager> authProvider) {
      return new SessionFactory(dataProvider, settingsProvider, analyticsProvider, storeProvider, authProvider);
   }

   /**
    * Only the dispatcher is needed to construct the view model, so a caller that uses this
    * directly gets an object whose four injected members are still unset.
    */
   public static ActivateNotificationAccessViewModel newInstance(CoroutineDispatcher dispatcher) {
      return new ActivateNotificationAccessViewModel(dispatcher);
   }

   @Override
   public ActivateNotificationAccessViewModel get() {
      // The dispatcher is fetched first because the constructor needs it. The setters below can
      // only run once the object exists, so code that reads those members during construction will
      // not see them.
      ActivateNotificationAccessViewModel check = newInstance(this.dataProvider.get());
      ViewInjector.injectService(check, this.settingsProvider.get());
      ViewInjector.injectHandler(check, this.analyticsProvider.get());
      BaseMembersInjector.injectSetupPermissions(check, this.storeProvider.get());
      ControllerMembersInjector.injectAppStateManager(check, this.authProvider.get());
      return check;
   }
}
