// Stand-in for a device part: the "AndroidCAStore" key store that Android devices serve and a plain
// JVM (Robolectric's host) lacks. Entries live in memory for the process; a certificate stored
// under an alias starting "user:" counts as installed by the user, as on a device.
package com.zenroza.stubs.device;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidCaStore extends Provider {

    private static final Map<String, Certificate> ENTRIES = new ConcurrentHashMap<>();

    public AndroidCaStore() {
        super("AndroidCaStoreStandIn", "1.0", "In-memory AndroidCAStore key store");
        put("KeyStore.AndroidCAStore", Spi.class.getName());
    }

    /**
     * Adds the provider, so KeyStore.getInstance("AndroidCAStore") finds it, and empties the store:
     * each test's device starts with no certificate installed. The provider list is the JVM's, while
     * each Robolectric sandbox loads this class, and its entries, anew: an earlier sandbox's provider,
     * whose entries this one would not empty, gives way to this one's.
     */
    public static void install() {
        ENTRIES.clear();
        Security.removeProvider("AndroidCaStoreStandIn");
        Security.addProvider(new AndroidCaStore());
    }

    public static final class Spi extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = ENTRIES.get(alias);
            return certificate == null ? null : new Certificate[] {certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return ENTRIES.get(alias);
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("The CA store holds certificates only");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("The CA store holds certificates only");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate certificate) {
            ENTRIES.put(alias, certificate);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public String engineGetCertificateAlias(Certificate certificate) {
            for (Map.Entry<String, Certificate> entry : ENTRIES.entrySet()) {
                if (entry.getValue().equals(certificate)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The CA store is not written to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
