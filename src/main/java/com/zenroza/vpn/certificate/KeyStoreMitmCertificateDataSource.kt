/*
 * Turns certificate text, such as PEM, into an X.509 certificate and checks whether that exact
 * certificate is in the device CA store as a user-installed entry. Both calls run on the given
 * dispatcher, IO by default.
 */
package com.zenroza.vpn.certificate

import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.Arrays
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KeyStoreMitmCertificateDataSource(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun generateCertificate(certificateRaw: String): Certificate = withContext(dispatcher) {
        val ins: InputStream = ByteArrayInputStream(certificateRaw.toByteArray(Charsets.UTF_8))
        val cf: CertificateFactory = CertificateFactory.getInstance("X.509")
        cf.generateCertificate(ins) as X509Certificate
    }

    suspend fun isInstalledInKeyStore(certificate: Certificate): Boolean = withContext(dispatcher) {
        val systemKeyStore = KeyStore.getInstance("AndroidCAStore")
        // The store must be loaded before its aliases can be read; this store takes no stream or
        // password.
        systemKeyStore.load(null, null)

        Collections.list(systemKeyStore.aliases()).filter { alias ->
            val systemCertBytes = systemKeyStore.getCertificate(alias)?.encoded

            // Certificates are compared by their full encoded bytes, so a certificate whose bytes
            // differ in any way does not match, and aliases with no certificate are skipped.
            systemCertBytes != null && Arrays.equals(systemCertBytes, certificate.encoded)
        }.any { alias ->
            // Only entries installed by the user count, not system CAs
            alias.startsWith("user:")
        }
    }

}
