package com.zenroza.vpn;

import com.zenroza.vpn.report.event.UserAgent;

import unnamed.CoroutineContinuation;

public interface IHttpVpnService {

    boolean isSafeSearchEnabled();

    /**
     * Methods taking a continuation follow Kotlin's suspend convention: they return either the
     * result or a suspension marker.
     */
    Object onWebEvent(String url, UserAgent userAgent, CoroutineContinuation<? super String> continuation);

    Object shouldBlockDomain(String domain, CoroutineContinuation<? super Boolean> continuation);

    Object shouldMITM(String domain, CoroutineContinuation<? super Boolean> continuation);

    void onHandlerException(Throwable throwable);

    Object getConfig(CoroutineContinuation<? super Config> continuation);

    void onVPNStatusChanged(boolean started);
}
