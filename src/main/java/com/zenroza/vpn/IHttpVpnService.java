/*
 * Calls from the HTTP VPN layer back to its host. Each method that returns Object takes a
 * Continuation, which follows the Kotlin suspend-function convention of returning either the
 * result or a suspension marker.
 */
package com.zenroza.vpn;

import com.zenroza.vpn.report.event.UserAgent;

import kotlin.coroutines.Continuation;

public interface IHttpVpnService {

    boolean isSafeSearchEnabled();

    Object onWebEvent(String url, UserAgent userAgent, Continuation<? super String> continuation);

    Object shouldBlockDomain(String domain, Continuation<? super Boolean> continuation);

    Object shouldMITM(String domain, Continuation<? super Boolean> continuation);

    void onHandlerException(Throwable throwable);

    Object getConfig(Continuation<? super Config> continuation);

    void onVPNStatusChanged(boolean started);
}
