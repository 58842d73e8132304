package com.zenroza.vpn.certificate

/**
 * Exception thrown when there was some error while installing the ca certificate to the system.
 */
class InstallCertificateException(message: String, cause: Throwable? = null) :
    Exception(message, cause)
