/*
 * Maps numeric session operation codes to constants. Companion.fromLong compares each constant's
 * value in declaration order and returns INVALID_CODE when none matches.
 */
package com.zenroza.vpn.qproxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QproxySessionOperation {
    /**
     * Value -1 doubles as the result for unknown codes, so callers cannot tell a real -1 from a
     * code that is not listed.
     */
    INVALID_CODE(-1),
    QPROXY_SESSION_OPERATION_START(0),
    QPROXY_SESSION_OPERATION_CLOSE(1),
    QPROXY_SESSION_OPERATION_RESOLVE(2),
    QPROXY_SESSION_OPERATION_HANDLE_NEW_CONNECTION(3),
    QPROXY_SESSION_OPERATION_HANDLE_SSL_CONNECTION(4),
    QPROXY_SESSION_OPERATION_CONNECT_TCP_SESSION(5),
    QPROXY_SESSION_OPERATION_CONNECT_SSL_SESSION(6),
    QPROXY_SESSION_OPERATION_DOWNSTREAM_PEEK(7),
    QPROXY_SESSION_OPERATION_DOWNSTREAM_HANDSHAKE(8),
    QPROXY_SESSION_OPERATION_UPSTREAM_HANDSHAKE(9),
    QPROXY_SESSION_OPERATION_BRIDGE(10),
    QPROXY_SESSION_OPERATION_READ(11),
    QPROXY_SESSION_OPERATION_WRITE(12),
    QPROXY_SESSION_OPERATION_HANDLE_DATA(13),
    QPROXY_SESSION_OPERATION_WAIT(14);

    /**
     * Codes are held as long, so fromLong compares them without narrowing.
     */
    private final long value;

    QproxySessionOperation(long value) {
        this.value = value;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<QproxySessionOperation> getEntries() {
        return entries;
    }

    public final long getValue() {
        return value;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker handler) {
            this();
        }

        /**
         * For example, fromLong(10) returns QPROXY_SESSION_OPERATION_BRIDGE, while fromLong(15) or
         * fromLong(-7) returns INVALID_CODE.
         */
        public final QproxySessionOperation fromLong(long value) {
            for (QproxySessionOperation error : values()) {
                if (error.getValue() == value) {
                    return error;
                }
            }
            return INVALID_CODE;
        }
    }
}
