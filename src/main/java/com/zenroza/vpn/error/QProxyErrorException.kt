package com.zenroza.vpn.error

/**
 * Exception thrown when there is an unexpected QProxy error.
 */
class QProxyErrorException(message: String) : HttpVpnServiceException(message)
