/*
 * Dagger factory that builds an ActivateRuntimePermissionsFromAppViewModel by field injection.
 * get() creates it with the no-argument constructor, then sets a DeviceStateChecker through
 * injectService, an AnalyticsTracker through injectHandler and SetupPermissions through
 * BaseMembersInjector, pulling each from its provider on every call.
 */
package app.onboarding.batteryoptimization;

import app.analytics.AnalyticsTracker;

import app.onboarding.activatepermission.BaseMembersInjector;

import app.inject2.ViewInjector;

import app.permissions.SetupPermissions;

import app.setup.DeviceStateChecker;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<ActivateRuntimePermissionsFromAppViewModel> {
    private final Provider<AnalyticsTracker> dataProvider;
    private final Provider<SetupPermissions> preferences;
    private final Provider<DeviceStateChecker> settingsProvider;

    /**
     * Arguments arrive as checker, tracker, permissions; create() keeps that order, and the field
     * names do not reflect the types they hold.
     */
    public PresenterFactory(Provider<DeviceStateChecker> provider, Provider<AnalyticsTracker> provider2, Provider<SetupPermissions> provider3) {
        this.settingsProvider = provider;
        this.dataProvider = provider2;
        this.preferences = provider3;
    }

    @Override // Provider
    public ActivateRuntimePermissionsFromAppViewModel get() {
        ActivateRuntimePermissionsFromAppViewModel permissionsPresenter = newInstance();
        ViewInjector.injectService(permissionsPresenter, this.settingsProvider.get());
        ViewInjector.injectHandler(permissionsPresenter, this.dataProvider.get());
        BaseMembersInjector.injectSetupPermissions(permissionsPresenter, this.preferences.get());
        return permissionsPresenter;
    }

    public static PresenterFactory create(Provider<DeviceStateChecker> provider, Provider<AnalyticsTracker> provider2, Provider<SetupPermissions> provider3) {
        return new PresenterFactory(provider, provider2, provider3);
    }

    /**
     * Returns the bare view model with none of its three dependencies set.
     */
    public static ActivateRuntimePermissionsFromAppViewModel newInstance() {
        return new ActivateRuntimePermissionsFromAppViewModel();
    }
}
