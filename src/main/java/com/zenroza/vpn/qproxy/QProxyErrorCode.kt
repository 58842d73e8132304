package com.zenroza.vpn.qproxy

enum class QProxyErrorCode(val value: Long) {
    /**
     * -1 is a fallback and not one of the 0..10 codes. fromValue returns it for any unmatched
     * value.
     */
    INVALID_CODE(-1L),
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

    companion object {
        /**
         * Unknown values map to INVALID_CODE rather than throwing.
         */
        fun fromValue(value: Long) =
            values().find { it.value == value } ?: INVALID_CODE
    }
}
