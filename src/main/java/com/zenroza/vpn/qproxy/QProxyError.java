/*
 * Maps numeric proxy error codes to constants. Companion.fromLong scans the constants for an exact
 * value match and falls back to INVALID_CODE.
 */
package com.zenroza.vpn.qproxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QProxyError {

    /**
     * Holds -1, so fromLong(-1) and any unmatched code both give INVALID_CODE.
     */
    INVALID_CODE(-1),
    QPROXY_ERROR_UNKNOWN_CA(0),
    QPROXY_ERROR_BAD_CERTIFICATE(1),
    QPROXY_ERROR_UNSUPPORTED_CERTIFICATE(2),
    QPROXY_ERROR_REVOKED_CERTIFICATE(3),
    QPROXY_ERROR_EXPIRED_CERTIFICATE(4),
    QPROXY_ERROR_UNKNOWN_CERTIFICATE(5),
    QPROXY_ERROR_UPSTREAM_HANDSHAKE(6),
    QPROXY_ERROR_DOWNSTREAM_HANDSHAKE(7),
    QPROXY_ERROR_CLOSE(8),
    QPROXY_ERROR_ABORT(9),
    QPROXY_ERROR_UNKNOWN(10);

    private final long value;

    QProxyError(long value) {
        this.value = value;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<QProxyError> getEntries() {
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
         * Linear scan in declaration order. For example, fromLong(4) returns
         * QPROXY_ERROR_EXPIRED_CERTIFICATE, and fromLong(42) matches nothing.
         */
        public final QProxyError fromLong(long value) {
            for (QProxyError error : QProxyError.values()) {
                if (error.getValue() == value) {
                    return error;
                }
            }
            return INVALID_CODE; // Return INVALID_CODE if no match is found
        }
    }
}
