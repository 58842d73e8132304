/*
 * Abstract base for proxy session events; each event holds one session action, fixed when it is
 * built.
 */
package com.zenroza.vpn.qproxy.event;

import com.zenroza.vpn.qproxy.QProxySessionAction;

public abstract class Event {
    private final QProxySessionAction action;

    public Event(QProxySessionAction action) {
        this.action = action;
    }

    public QProxySessionAction getAction() {
        return this.action;
    }
}
