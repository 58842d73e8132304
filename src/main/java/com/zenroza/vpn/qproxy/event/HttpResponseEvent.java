/*
 * Event that carries a session action and an optional block URL, which may be null. It keeps the
 * action in its own field as well as passing it to the base class, and its getAction override
 * returns its own field; both are set from the same constructor argument.
 */
package com.zenroza.vpn.qproxy.event;

import com.zenroza.vpn.qproxy.QProxySessionAction;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HttpResponseEvent extends Event {
    private final QProxySessionAction action;
    private final String blockUrl;

    // Default-argument constructor: bit 2 of the mask means "no block URL given".
    public /* synthetic */ HttpResponseEvent(QProxySessionAction action, String blockUrl, int mask, DefaultConstructorMarker constructorMarker) {
        // For example, a mask of 2 discards any given blockUrl and passes null instead.
        this(action, (mask & 2) != 0 ? null : blockUrl);
    }

    public HttpResponseEvent(QProxySessionAction action, String blockUrl) {
        super(action);
        this.action = action;
        this.blockUrl = blockUrl;
    }

    @Override // com.zenroza.vpn.qproxy.event.Event
    public QProxySessionAction getAction() {
        return this.action;
    }

    public final String getBlockUrl() {
        return this.blockUrl;
    }
}
