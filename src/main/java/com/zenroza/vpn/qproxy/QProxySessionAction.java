package com.zenroza.vpn.qproxy;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Indicates the action taken on a QProxy session
 *
 */
public enum QProxySessionAction {

    /**
     * Session will continue and the data will be forwarded
     */
    QPROXY_SESSION_ACTION_ALLOW(0),

    /**
     * Session will nor continue and the data will not be forwarded
     */
    QPROXY_SESSION_ACTION_BLOCK(1),

    /**
     * Session will defer any decision
     */
    QPROXY_SESSION_ACTION_DEFER(2),

    /**
     * Session will buffer data until next call
     */
    QPROXY_SESSION_ACTION_BUFFER(3),

    /**
     * Session will cancelled the data will not be forwarded
     */
    QPROXY_SESSION_ACTION_CLOSE(4);

    /**
     * Codes run 0 to 4 in declaration order. Unlike the other QProxy enums, there is no fromLong
     * lookup and no INVALID_CODE.
     */
    private final int value;

    QProxySessionAction(int value) {
        this.value = value;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<QProxySessionAction> getEntries() {
        return entries;
    }

    public final int getValue() {
        return value;
    }
}
