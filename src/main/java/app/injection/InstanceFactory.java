/*
 * Builds an OnboardingFragment for Dagger. get() creates the fragment with its no-argument
 * constructor and then fills its injected members from eight providers, asking each provider once
 * per member. The static create() and newInstance() let other code build the factory and the bare
 * fragment separately. Member injection runs in a fixed order: the DaggerFragment android injector
 * first, then the ControllerInjector, ActivityMembersInjector and FragmentMembersInjector setters.
 */
package app.injection;

import app.check.ServiceHelper;

import app.inject2.ControllerInjector;
import app.inject2.ExternalNavigator;
import app.inject2.ScreenRouter;

import app.onboarding.activatepermission.ActivityMembersInjector;
import app.onboarding.activatepermission.FragmentMembersInjector;

import app.permissions.SetupPermissions;

import app.state.AppStateManager;

import vpn.VpnSetup;

import dagger.android.DispatchingAndroidInjector;

import dagger.android.support.DaggerFragment_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess.ActivateNotificationAccessViewModel;

public final class InstanceFactory implements Factory<OnboardingFragment> {
   /**
    * Every provider is asked again on each get(), so whether two fragments share a dependency
    * depends on how that provider is scoped, not on this factory.
    */
   private final Provider<ScreenRouter> configProvider;
   private final Provider<DispatchingAndroidInjector<Object>> dispatcherProvider;
   private final Provider<ActivateNotificationAccessViewModel> coordinatorProvider;
   private final Provider<VpnSetup> eventProvider;
   private final Provider<AppStateManager> authProvider;
   private final Provider<ServiceHelper> serviceProvider;
   private final Provider<ExternalNavigator> sessionProvider;
   private final Provider<SetupPermissions> storeProvider;

   /**
    * The constructor takes its parameters in a different order from the field declarations, and
    * create() passes them through in that order, so the two signatures must change together.
    */
   public InstanceFactory(Provider<DispatchingAndroidInjector<Object>> dispatcherProvider, Provider<ScreenRouter> configProvider, Provider<ExternalNavigator> sessionProvider, Provider<SetupPermissions> storeProvider, Provider<ServiceHelper> serviceProvider, Provider<AppStateManager> authProvider, Provider<VpnSetup> eventProvider, Provider<ActivateNotificationAccessViewModel> coordinatorProvider) {
      this.dispatcherProvider = dispatcherProvider;
      this.configProvider = configProvider;
      this.sessionProvider = sessionProvider;
      this.storeProvider = storeProvider;
      this.serviceProvider = serviceProvider;
      this.authProvider = authProvider;
      this.eventProvider = eventProvider;
      this.coordinatorProvider = coordinatorProvider;
   }

   public static InstanceFactory create(Provider<DispatchingAndroidInjector<Object>> dispatcherProvider, Provider<ScreenRouter> configProvider, Provider<ExternalNavigator> sessionProvider, Provider<SetupPermissions> storeProvider, Provider<ServiceHelper> serviceProvider, Provider<AppStateManager> authProvider, Provider<VpnSetup> eventProvider, Provider<ActivateNotificationAccessViewModel> coordinatorProvider) {
      return new InstanceFactory(dispatcherProvider, configProvider, sessionProvider, storeProvider, serviceProvider, authProvider, eventProvider, coordinatorProvider);
   }

   /**
    * Returns a fragment with no members set; a caller that uses it directly must do the injection
    * itself.
    */
   public static OnboardingFragment newInstance() {
      return new OnboardingFragment();
   }

   @Override
   public OnboardingFragment get() {
      OnboardingFragment fragment = newInstance();
      // The dispatching injector goes in through DaggerFragment's members injector. The setters
      // that follow belong to the fragment's own injector classes.
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.dispatcherProvider.get());
      ControllerInjector.injectPrimary(fragment, this.configProvider.get());
      ControllerInjector.injectSecondary(fragment, this.sessionProvider.get());
      ActivityMembersInjector.injectSetupPermissions(fragment, this.storeProvider.get());
      ActivityMembersInjector.injectServiceHelper(fragment, this.serviceProvider.get());
      ActivityMembersInjector.injectAppStateManager(fragment, this.authProvider.get());
      ActivityMembersInjector.injectVpnSetup(fragment, this.eventProvider.get());
      // The view model provider is called at this point, so each fragment gets whatever instance
      // that provider yields at the moment get() runs.
      FragmentMembersInjector.setPresenter(fragment, (ActivateNotificationAccessViewModel)this.coordinatorProvider.get());
      return fragment;
   }
}
