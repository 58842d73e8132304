package com.zenroza.vpn.qproxy

@Suppress("UndocumentedPublicClass", "MatchingDeclarationName")
enum class SessionOperation(val value: Long) {
    /**
     * -1 is the fallback and sits outside the 0..14 operation codes.
     */
    INVALID_CODE(-1L),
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

    companion object {
        /**
         * Lookup scans all entries by value, so each value must stay unique. Anything outside
         * -1..14 returns INVALID_CODE.
         */
        fun fromValue(value: Long): SessionOperation =
            values().find { it.value == value } ?: INVALID_CODE
    }
}
