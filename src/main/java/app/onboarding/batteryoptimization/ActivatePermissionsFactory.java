/*
 * Dagger factory that builds a BatteryOptimizationFragment and fills its injected members from
 * eight providers. get() creates the fragment with its no-argument constructor, then hands each
 * dependency to a static injector: the Android injector, the screen router and external navigator,
 * the setup, service, app state and VPN helpers, and last an
 * ActivateRuntimePermissionsFromAppViewModel as presenter. The field names differ from the types
 * they hold, so go by each generic type when wiring.
 */
package app.onboarding.batteryoptimization;

import app.check.ServiceHelper;

import app.inject2.ControllerInjector;
import app.inject2.ExternalNavigator;
import app.inject2.ScreenRouter;

import app.onboarding.activatepermission.ActivityMembersInjector;
import app.onboarding.activatepermission.FragmentMembersInjector;

import app.permissions.SetupPermissions;

import app.state.AppStateManager;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppViewModel;

import dagger.android.DispatchingAndroidInjector;

import dagger.android.support.DaggerFragment_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import vpn.VpnSetup;

public final class ActivatePermissionsFactory implements Factory<BatteryOptimizationFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjector;
    private final Provider<ServiceHelper> deviceStateChecker;
    private final Provider<AppStateManager> featureFlags;
    private final Provider<ScreenRouter> fragmentBehavior;
    private final Provider<VpnSetup> navigationHandler;
    private final Provider<ExternalNavigator> permissionHelper;
    private final Provider<SetupPermissions> preferences;
    private final Provider<ActivateRuntimePermissionsFromAppViewModel> presenterProvider;

    /**
     * Parameter order differs from field order, so each argument is matched by type, e.g.
     * provider5 (ServiceHelper) goes to deviceStateChecker and provider7 (VpnSetup) to
     * navigationHandler.
     */
    public ActivatePermissionsFactory(Provider<DispatchingAndroidInjector<Object>> provider, Provider<ScreenRouter> provider2, Provider<ExternalNavigator> provider3, Provider<SetupPermissions> provider4, Provider<ServiceHelper> provider5, Provider<AppStateManager> provider6, Provider<VpnSetup> provider7, Provider<ActivateRuntimePermissionsFromAppViewModel> provider8) {
        this.androidInjector = provider;
        this.fragmentBehavior = provider2;
        this.permissionHelper = provider3;
        this.preferences = provider4;
        this.deviceStateChecker = provider5;
        this.featureFlags = provider6;
        this.navigationHandler = provider7;
        this.presenterProvider = provider8;
    }

    @Override // Provider
    public BatteryOptimizationFragment get() {
        // Every get() returns a new fragment and calls get() once on each provider, so whether
        // instances are shared depends on the providers.
        BatteryOptimizationFragment fragment = newInstance();
        // The DaggerFragment injector is set first, before the app-specific members.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.androidInjector.get());
        ControllerInjector.injectPrimary(fragment, this.fragmentBehavior.get());
        ControllerInjector.injectSecondary(fragment, this.permissionHelper.get());
        ActivityMembersInjector.injectSetupPermissions(fragment, this.preferences.get());
        ActivityMembersInjector.injectServiceHelper(fragment, this.deviceStateChecker.get());
        ActivityMembersInjector.injectAppStateManager(fragment, this.featureFlags.get());
        ActivityMembersInjector.injectVpnSetup(fragment, this.navigationHandler.get());
        // The presenter is injected last; the fragment gets whatever instance presenterProvider
        // returns for this call.
        FragmentMembersInjector.setPresenter(fragment, this.presenterProvider.get());
        return fragment;
    }

    /**
     * Static entry point used in place of the constructor; arguments pass through in the same
     * order.
     */
    public static ActivatePermissionsFactory create(Provider<DispatchingAndroidInjector<Object>> provider, Provider<ScreenRouter> provider2, Provider<ExternalNavigator> provider3, Provider<SetupPermissions> provider4, Provider<ServiceHelper> provider5, Provider<AppStateManager> provider6, Provider<VpnSetup> provider7, Provider<ActivateRuntimePermissionsFromAppViewModel> provider8) {
        return new ActivatePermissionsFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Creates the fragment with no members injected.
     */
    public static BatteryOptimizationFragment newInstance() {
        return new BatteryOptimizationFragment();
    }
}
