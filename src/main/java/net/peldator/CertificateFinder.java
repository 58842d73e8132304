/*
 * Contract that returns an X509Certificate matched against a given certificate; each
 * implementation defines the match.
 */
package net.peldator;

import java.security.cert.X509Certificate;

public interface CertificateFinder {
    X509Certificate findByIssuerAndSignature(X509Certificate certificate);
}
