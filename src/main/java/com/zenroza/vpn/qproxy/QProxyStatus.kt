package com.zenroza.vpn.qproxy

@Suppress("UndocumentedPublicClass", "MatchingDeclarationName")
enum class QProxyStatus(val value: Long) {
    /**
     * Unlike the other QProxy enums, the fallback here is 0. A raw 0 and an unknown value
     * therefore both come back as INVALID_CODE.
     */
    INVALID_CODE(0L),
    CALLBACK_NOT_SET(1L),
    RESULT_ERROR(2L),
    RESULT_INVALID_HANDLE(3L),
    RESULT_INVALID_ARGUMENT(4L),
    RESULT_INSUFFICIENT_SIZE(5L),
    INIT_INVALID_WORKER(6L),
    INIT_INVALID_HANDLE(7L),
    START_INVALID_HANDLE(8L),
    START_CONFIGURE_FAILED(9L),
    START_RUN_FAILED(10L),
    STOP_INVALID_WORKER(11L),
    STOP_INVALID_HANDLE(12L);

    companion object {
        /**
         * Values above 12 or below 0 map to INVALID_CODE rather than throwing.
         */
        fun fromValue(value: Long) =
            QProxyStatus.values().find { it.value == value } ?: INVALID_CODE
    }
}
