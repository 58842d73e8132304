/*
 * Dagger Android injector contract for BatteryOptimizationFragment, with a nested Builder acting
 * as its factory.
 */
package app.onboarding.batteryoptimization;

import dagger.android.AndroidInjector;

public interface ActivatePermissionsComponent extends AndroidInjector<BatteryOptimizationFragment> {

    public interface Builder extends AndroidInjector.Factory<BatteryOptimizationFragment> {
    }
}
