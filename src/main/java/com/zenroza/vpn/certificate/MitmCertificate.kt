/*
 * Holds a certificate, its private key and a client key as strings.
 */
package com.zenroza.vpn.certificate

data class MitmCertificate(
    val certificate: String,
    val certificatePrivateKey: String,
    val clientKey: String,
)
