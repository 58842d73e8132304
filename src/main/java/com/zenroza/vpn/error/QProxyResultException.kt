package com.zenroza.vpn.error

import com.zenroza.vpn.qproxy.QProxyStatus

/**
 * Exception thrown when there is an error in a QProxy result.
 */
class QProxyResultException(error: QProxyStatus, message: String) : HttpVpnServiceException(message)
