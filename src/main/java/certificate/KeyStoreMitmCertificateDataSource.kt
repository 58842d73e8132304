/*
 * Turns certificate text into an X.509 certificate and checks whether that same certificate is
 * present among the user-installed entries of the Android CA store. Both calls run on the injected
 * dispatcher, which defaults to Dispatchers.IO.
 */
package certificate

import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KeyStoreMitmCertificateDataSource(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun generateCertificate(certificateAsString: String): Certificate = withContext(dispatcher) {
        val stream = ByteArrayInputStream(certificateAsString.toByteArray(Charsets.UTF_8))
        // The text is read as UTF-8 bytes; unparsable input makes the factory throw
        // CertificateException, and a non-X509 result would fail the cast.
        CertificateFactory.getInstance("X.509").generateCertificate(stream) as X509Certificate
    }

    suspend fun isInstalledInKeyStore(certificate: Certificate): Boolean = withContext(dispatcher) {
        // AndroidCAStore is the platform trust store; loading it with null arguments needs no
        // stream or password.
        val keyStore = KeyStore.getInstance("AndroidCAStore")
            .apply { load(null, null) }
        Collections.list(keyStore.aliases())
            .filter { alias ->
                val encoded = keyStore.getCertificate(alias)?.encoded
                // Matches by comparing encodings byte for byte, so a system copy and a user copy
                // of the same certificate both pass this filter; the following any then keeps only
                // aliases with the user: prefix.
                encoded != null && encoded.contentEquals(certificate.encoded)
            }
            // Only certificates installed by the user count
            .any { it.startsWith("user:") }
    }
}
