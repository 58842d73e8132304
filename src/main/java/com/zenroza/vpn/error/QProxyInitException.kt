package com.zenroza.vpn.error

import com.zenroza.vpn.qproxy.QProxyStatus

/**
 * Exception thrown when there is an error trying to initialize the Qproxy.
 */
class QProxyInitException(error: QProxyStatus, message: String) : HttpVpnServiceException(message)
