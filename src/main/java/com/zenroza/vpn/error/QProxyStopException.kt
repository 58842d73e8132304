package com.zenroza.vpn.error

import com.zenroza.vpn.qproxy.QProxyStatus

/**
 * Exception thrown when there is an error trying to stop the QProxy.
 */
class QProxyStopException(error: QProxyStatus, message: String) : HttpVpnServiceException(message)
