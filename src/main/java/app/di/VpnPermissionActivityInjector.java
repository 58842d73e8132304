package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn.ActivateVpnPermissionActivity;

/**
 * The type argument must stay ActivateVpnPermissionActivity in both this interface and Factory.
 */
public interface VpnPermissionActivityInjector extends h8.b_2<ActivateVpnPermissionActivity> {

    interface Factory extends h8.b_2.a_2<ActivateVpnPermissionActivity> {
    }
}
