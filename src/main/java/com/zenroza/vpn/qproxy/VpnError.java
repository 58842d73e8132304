/*
 * Maps numeric VPN result codes to constants. Companion.fromLong looks up the constant whose value
 * matches and returns INVALID_CODE for anything unmatched.
 */
package com.zenroza.vpn.qproxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VpnError {
    /**
     * Unlike the proxy enums, INVALID_CODE is 0 here, so fromLong(0) and unknown codes both
     * resolve to it.
     */
    INVALID_CODE(0),
    CALLBACK_NOT_SET(1),
    RESULT_ERROR(2),
    RESULT_INVALID_HANDLE(3),
    RESULT_INVALID_ARGUMENT(4),
    RESULT_INSUFFICIENT_SIZE(5),
    INIT_INVALID_WORKER(6),
    INIT_INVALID_HANDLE(7),
    START_INVALID_HANDLE(8),
    START_CONFIGURE_FAILED(9),
    START_RUN_FAILED(10),
    STOP_INVALID_WORKER(11),
    STOP_INVALID_HANDLE(12);

    private final long value;

    VpnError(long value) {
        this.value = value;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VpnError> getEntries() {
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
         * Example: fromLong(9) returns START_CONFIGURE_FAILED, and fromLong(13) falls through to
         * INVALID_CODE.
         */
        public final VpnError fromLong(long value) {
            for (VpnError error : values()) {
                if (error.getValue() == value) {
                    return error;
                }
            }
            return INVALID_CODE;
        }
    }
}
