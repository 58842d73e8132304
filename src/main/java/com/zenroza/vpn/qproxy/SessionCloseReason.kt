package com.zenroza.vpn.qproxy

enum class SessionCloseReason(val value: Long) {
    /**
     * -1 is the fallback, outside the 0..10 reasons listed below.
     */
    INVALID_CODE(-1L),
    QPROXY_SESSION_CLOSE_REASON_BLOCK_CONNECTION(0),
    QPROXY_SESSION_CLOSE_REASON_BLOCK_SSL_CONNECTION(1),
    QPROXY_SESSION_CLOSE_REASON_BLOCK_STREAM(2),
    QPROXY_SESSION_CLOSE_REASON_CLOSED_DOWNSTREAM(3),
    QPROXY_SESSION_CLOSE_REASON_CLOSED_UPSTREAM(4),
    QPROXY_SESSION_CLOSE_REASON_TIMEOUT(5),
    QPROXY_SESSION_CLOSE_REASON_TIMEOUT_DOWNSTREAM(6),
    QPROXY_SESSION_CLOSE_REASON_TIMEOUT_UPSTREAM(7),
    QPROXY_SESSION_CLOSE_REASON_CLOSE_ACTION(8),
    QPROXY_SESSION_CLOSE_REASON_ERROR(9),
    QPROXY_SESSION_CLOSE_REASON_SHUTDOWN(10);

    companion object {
        /**
         * Any value without an exact match, such as 11 or -5, maps to INVALID_CODE instead of
         * throwing.
         */
        fun fromValue(value: Long) =
            values().find { it.value == value } ?: INVALID_CODE
    }
}
