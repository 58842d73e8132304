/*
 * Binds a dagger.android injector and its nested Factory to ActivateVpnPermissionActivity, and
 * both type arguments name it.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn.ActivateVpnPermissionActivity;

public interface VpnPermissionActivityInjector extends dagger.android.AndroidInjector<ActivateVpnPermissionActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ActivateVpnPermissionActivity> {
    }
}
