package com.zenroza.vpn.qproxy;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Indicates the IP protocol of a QProxy IP packet
 *
 */
public enum QProxyIpProtocol {

    /**
     * V4 IP protocol
     */
    QPROXY_IP_PROTOCOL_V4(0),

    /**
     * V6 IP protocol
     */
    QPROXY_IP_PROTOCOL_V6(1);

    /**
     * The value is not stored; ordinal() gives the same 0 and 1 in declaration order.
     */
    QProxyIpProtocol(int value) {
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<QProxyIpProtocol> getEntries() {
        return entries;
    }
}
