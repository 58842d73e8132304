/*
 * Binds a dagger.android injector and its nested Factory to the VPN service HttpEventVpnService.
 */
package app.di;

import com.zenroza.qustodioapp.vpn.HttpEventVpnService;

public interface HttpEventVpnServiceInjector extends dagger.android.AndroidInjector<HttpEventVpnService> {

    interface Factory extends dagger.android.AndroidInjector.Factory<HttpEventVpnService> {
    }
}
