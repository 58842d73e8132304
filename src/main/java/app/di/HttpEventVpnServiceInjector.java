package app.di;

import com.zenroza.qustodioapp.vpn.HttpEventVpnService;

/**
 * Binds the VPN service; its Factory must carry the same type argument.
 */
public interface HttpEventVpnServiceInjector extends h8.b_2<HttpEventVpnService> {

    interface Factory extends h8.b_2.a_2<HttpEventVpnService> {
    }
}
