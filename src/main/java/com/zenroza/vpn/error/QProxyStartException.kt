package com.zenroza.vpn.error

import com.zenroza.vpn.qproxy.QProxyStatus

/**
 * Exception thrown when there is an error trying to start the QProxy.
 */
class QProxyStartException(error: QProxyStatus, message: String) : HttpVpnServiceException(message)
