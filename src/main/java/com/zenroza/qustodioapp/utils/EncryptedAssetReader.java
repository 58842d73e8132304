package com.zenroza.qustodioapp.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Reads an asset that ships encrypted (AES/CBC) and returns its plain text (UTF-8).
 */
public final class EncryptedAssetReader {

    private EncryptedAssetReader() {
    }

    public static String read(AesCipher cipher, InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("No asset to read");
        }
        try (InputStream plain = cipher.decryptStream(in)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = plain.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IOException("Asset could not be decrypted", e);
        }
    }
}
