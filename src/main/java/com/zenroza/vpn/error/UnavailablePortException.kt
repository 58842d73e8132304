package com.zenroza.vpn.error

/**
 * Exception thrown when the VPN couldn't bind a port.
 */
class UnavailablePortException(message: String) : HttpVpnServiceException(message)
