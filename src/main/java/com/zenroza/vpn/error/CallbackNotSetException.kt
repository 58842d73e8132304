package com.zenroza.vpn.error

@Suppress(
    "UndocumentedPublicClass",
    "MatchingDeclarationName",
    "MatchingDeclarationName"
)
/**
 * Because this extends HttpVpnServiceException, handlers catching that type also catch this one.
 */
class CallbackNotSetException(message: String) : HttpVpnServiceException(message)
