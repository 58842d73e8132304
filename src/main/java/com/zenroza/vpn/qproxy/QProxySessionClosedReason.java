package com.zenroza.vpn.qproxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Indicates the reason a session was closed
 *
 */
public enum QProxySessionClosedReason {

    /**
     * Sentinel that is not a real reason; fromLong returns it for any code outside 0 to 10.
     */
    INVALID_CODE(-1),
    /**
     * A connection to the upstream was blocked
     */
    QPROXY_SESSION_CLOSE_REASON_BLOCK_CONNECTION(0),

    /**
     * A SSL connection to the upstream was blocked
     */
    QPROXY_SESSION_CLOSE_REASON_BLOCK_SSL_CONNECTION(1),

    /**
     * The stream was blocked
     */
    QPROXY_SESSION_CLOSE_REASON_BLOCK_STREAM(2),

    /**
     * The downstream connection was closed
     */
    QPROXY_SESSION_CLOSE_REASON_CLOSED_DOWNSTREAM(3),

    /**
     * The upstream connection was closed
     */
    QPROXY_SESSION_CLOSE_REASON_CLOSED_UPSTREAM(4),

    /**
     * Timeout
     */
    QPROXY_SESSION_CLOSE_REASON_TIMEOUT(5),

    /**
     * The downstream connection timed out
     */
    QPROXY_SESSION_CLOSE_REASON_TIMEOUT_DOWNSTREAM(6),

    /**
     * The upstream connection timed out
     */
    QPROXY_SESSION_CLOSE_REASON_TIMEOUT_UPSTREAM(7),

    /**
     * A data callback return a close action
     */
    QPROXY_SESSION_CLOSE_REASON_CLOSE_ACTION(8),

    /**
     * An internal error occurred
     */
    QPROXY_SESSION_CLOSE_REASON_ERROR(9),

    /**
     * The QProxy was shutdown
     */
    QPROXY_SESSION_CLOSE_REASON_SHUTDOWN(10);

    /**
     * Held as a long so codes can be compared with long values without conversion.
     */
    private final long value;

    QProxySessionClosedReason(long value) {
        this.value = value;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<QProxySessionClosedReason> getEntries() {
        return entries;
    }

    public final long getValue() {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker handler) {
            this();
        }

        /**
         * Linear scan where the first match wins, so codes must stay unique. For example, 5 gives
         * TIMEOUT, while 11 or -7 give INVALID_CODE.
         */
        public final QProxySessionClosedReason fromLong(long value) {
            for (QProxySessionClosedReason e : QProxySessionClosedReason.values()) {
                if (e.getValue() == value) {
                    return e;
                }
            }
            return INVALID_CODE; // Return INVALID_CODE if no match is found
        }
    }

    public static final Companion Companion = new Companion(null);
}
