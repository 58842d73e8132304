/*
 * A one-time upgrade step that sets isAlreadySetup in the "CryptoManager" store entry. It does so
 * when encryption was never used, or when the Android keystore holds both a private key and a
 * certificate under the encrypt-key alias. If the keystore check throws, the exception is
 * reported. The step then falls back to the stored session tokens and marks setup done only when
 * both tokens are non-empty. When the key is in use but either keystore entry is missing, the flag
 * is left unchanged.
 */
package com.zenroza.qustodioapp.upgrade.version

import android.content.Context
import app.crash.CrashReporter
import crypto.Crypto
import zenroza.qustodioapp.api.network.model.TokenKey
import storage.PreferencesStore
import store.AccountSetupStore
import java.security.KeyStore
import java.security.PrivateKey

class Version2 : Version {

    override fun run(context: Context) {
        val sharedEncryptStore = PreferencesStore(context)

        val sharedCryptoStore =
            AccountSetupStore(
                store = sharedEncryptStore,
                key = "CryptoManager",
                datatype = Crypto::class.java
            )

        // Read once, before the try, so the keystore lookups are the only code that can throw into
        // the fallback.
        val encryptKeyUsed = sharedCryptoStore.value.isEncryptKeyUsed

        try {
            val isAlreadySetup = isAlreadySetup(encryptKeyUsed)

            if (isAlreadySetup) {
                sharedCryptoStore.value.isAlreadySetup = true
                sharedCryptoStore.save()
            }
        } catch (exception: Exception) {
            // Each null along the chain skips reporting without stopping the fallback below.
            CrashReporter.getInstance()?.exceptionListener?.invoke(exception)

            // The key store could not be checked; stored session tokens mean setup was done
            val sharedSessionStore = AccountSetupStore(
                store = sharedEncryptStore,
                key = "SessionToken",
                datatype = TokenKey::class.java
            )

            if (sharedSessionStore.value.accessToken.isNotEmpty() &&
                sharedSessionStore.value.refreshToken.isNotEmpty()
            ) {
                sharedCryptoStore.value.isAlreadySetup = true
                sharedCryptoStore.save()
            }
        }
    }

    /**
     * Key not used gives true without touching the keystore. Key used with both entries present
     * gives true. Key used with either entry missing gives false.
     */
    private fun isAlreadySetup(encryptKeyUsed: Boolean) =
        when {
            encryptKeyUsed.not() -> true
            encryptKeyUsed && getPrivateKey() != null && getPublicKey() != null -> true
            else -> false
        }

    private fun getKeyStore(): KeyStore {
        val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        return keyStore
    }

    /**
     * Each getter loads its own keystore instance. Both return null when the alias has no matching
     * entry.
     */
    private fun getPrivateKey() =
        getKeyStore().getKey("com.zenroza.qustodioapp.crypto.encryptKey", null) as PrivateKey?

    private fun getPublicKey() =
        getKeyStore().getCertificate("com.zenroza.qustodioapp.crypto.encryptKey")?.publicKey

    companion object
}
