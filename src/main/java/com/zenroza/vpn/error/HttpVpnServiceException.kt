package com.zenroza.vpn.error

/**
 * Open base of the VPN and QProxy exceptions, so one catch of this type covers them all.
 */
@Suppress("UndocumentedPublicClass", "MatchingDeclarationName")
open class HttpVpnServiceException(message: String) : Exception(message)
