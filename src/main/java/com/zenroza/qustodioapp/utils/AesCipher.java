/*
 * Wraps one javax.crypto Cipher for AES in CBC mode, with or without PKCS5 padding, created
 * through a nested builder that collects the key, IV and padding choice. build() rejects a missing
 * key or IV and passes the builder to the private constructor, which reads the settings through
 * the builder's static accessors and picks the transformation. Each encrypt or decryptStream call
 * re-initialises the same Cipher with the stored key and IV, so the direction is set per call.
 */
package com.zenroza.qustodioapp.utils;

import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class for encrypting / decrypting using AES in CBC mode.
 * PKCS5 padding is used by default; padding can be disabled in the builder.
 */
@Deprecated(since = "Use AESDecrypt instead")
public class AesCipher {
    /**
     * One Cipher serves both directions; every public method calls init on it before use.
     */
    private Cipher cipher;
    private byte[] iv;
    /**
     * Key and IV hold the same arrays handed to the builder, so later changes to those arrays show
     * up in later calls.
     */
    private byte[] key;

    private AesCipher(AesCipherBuilder builder) throws NoSuchAlgorithmException, NoSuchPaddingException {
        this.key = AesCipherBuilder.getKey(builder);
        this.iv = AesCipherBuilder.getIv(builder);
        // Without padding, CBC accepts only input whose length is a multiple of the 16-byte AES
        // block.
        String mode = AesCipherBuilder.isPadding(builder) ? "AES/CBC/PKCS5Padding" : "AES/CBC/NoPadding";
        this.cipher = Cipher.getInstance(mode);
    }

    /**
     * Returns a stream that decrypts lazily as the caller reads it; nothing is decrypted here.
     */
    public CipherInputStream decryptStream(InputStream in) throws
            InvalidAlgorithmParameterException,
            InvalidKeyException {
        SecretKeySpec skeySpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);

        // A key that is not 16, 24 or 32 bytes, or an IV that is not 16 bytes, makes init throw.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        return new CipherInputStream(in, cipher);
    }

    public byte[] encrypt(byte[] data) throws
            InvalidKeyException,
            IllegalBlockSizeException,
            BadPaddingException,
            InvalidAlgorithmParameterException {
        SecretKeySpec skeySpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);

        // doFinal encrypts the whole array in one step, so the result holds all output, including
        // the padding block when padding is on.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        return cipher.doFinal(data);
    }

    public static class AesCipherBuilder {
        private byte[] key;
        private byte[] iv;
        private boolean padding = true; //default to true

        static byte[] getKey(AesCipherBuilder builder) {
            return builder.key;
        }

        static byte[] getIv(AesCipherBuilder builder) {
            return builder.iv;
        }

        static boolean isPadding(AesCipherBuilder builder) {
            return builder.padding;
        }

        /**
         * Only null is rejected here; wrong key or IV lengths surface later, when a method calls
         * init.
         */
        public AesCipher build() throws NoSuchAlgorithmException, NoSuchPaddingException, IllegalStateException {
            if (this.key == null || this.iv == null) {
                throw new IllegalStateException("The IV or secret key cannot be null");
            }
            return new AesCipher(this);
        }

        public AesCipherBuilder setKey(byte[] key) {
            this.key = key;
            return this;
        }

        public AesCipherBuilder setIv(byte[] iv) {
            this.iv = iv;
            return this;
        }

        public AesCipherBuilder setPadding(boolean padding) {
            this.padding = padding;
            return this;
        }

    }
}
