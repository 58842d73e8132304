/*
 * A one-time upgrade step that moves OAuth tokens from two legacy SharedPreferences files into the
 * "SessionToken" entry of PreferencesStore. Tokens in the "zenroza.qustodioapp.api" file win over
 * those in "CredentialManager". When either file yields a token, it is stored and then both files
 * are cleared. If CryptoManager reports that the encrypt key is in use, the tokens are stored as
 * Base64 ciphertext, but only after checking that they decrypt back unchanged. On a mismatch or
 * any exception, the plain tokens are stored, the keystore key is deleted, and the key-used flag
 * is cleared. cryptoManager is filled by the injection in init, which must finish before run.
 */
package com.zenroza.qustodioapp.upgrade.version

import android.content.Context
import android.util.Base64
import crypto.CryptoManager
import app.di.Injector
import zenroza.qustodioapp.api.network.model.TokenKey
import storage.PreferencesStore
import store.AccountSetupStore
import java.security.KeyStore

class Version1 : Version {

    init {
        // Injection here fills cryptoManager. Calling run without it would throw on the lateinit
        // access.
        Injector.getComponent().injectVersion1(this)
    }

    lateinit var cryptoManager: CryptoManager

    override fun run(context: Context) {
        migrateTokenData(context)
    }

    private fun migrateTokenData(context: Context) {
        // A token is taken from one file only; the legacy file is read only when the current file
        // yields none.
        val token = getCurrentToken(context) ?: getOldToken(context)

        // When neither file holds a usable pair, nothing is written and the legacy files are left
        // as they are.
        token?.let {
            commit(context, it)
            // Clearing comes after commit. An exception thrown from commit outside its try block
            // leaves the legacy data in place.
            clearOldData(context)
        }
    }

    private fun getOldToken(context: Context): Token? {
        val oldPreferences =
            context.getSharedPreferences(
                "CredentialManager",
                Context.MODE_PRIVATE
            )
        val accessToken = oldPreferences.getString("ACCESS_TOKEN_KEY", "")
        val refreshToken = oldPreferences.getString("REFRESH_TOKEN_KEY", "")

        // The access token must be non-empty and the refresh token non-blank. For example, a
        // refresh token of "  " makes the result null, so the fallback file is tried.
        return if (accessToken.isNullOrEmpty() || refreshToken.isNullOrBlank()) null
        else Token(
            accessToken = accessToken,
            refreshToken = refreshToken
        )
    }

    private fun getCurrentToken(context: Context): Token? {
        val oldPreferences =
            context.getSharedPreferences(
                "zenroza.qustodioapp.api",
                Context.MODE_PRIVATE
            )
        val accessToken = oldPreferences.getString("oauth.accesstoken", "")
        val refreshToken = oldPreferences.getString("oauth.refreshtoken", "")

        return if (accessToken.isNullOrEmpty() || refreshToken.isNullOrBlank()) null
        else Token(
            accessToken = accessToken,
            refreshToken = refreshToken
        )
    }

    /**
     * Both clears use apply, so the writes to disk are asynchronous.
     */
    private fun clearOldData(context: Context) {
        context
            .getSharedPreferences(
                "CredentialManager",
                Context.MODE_PRIVATE
            )
            .edit()
            .clear()
            .apply()

        context
            .getSharedPreferences(
                "zenroza.qustodioapp.api",
                Context.MODE_PRIVATE
            )
            .edit()
            .clear()
            .apply()
    }

    private fun commit(context: Context, token: Token) {
        val sharedEncryptStore = PreferencesStore(context)
        val sessionTokenStore = AccountSetupStore(
            store = sharedEncryptStore,
            key = "SessionToken",
            datatype = TokenKey::class.java
        )

        // setup runs before getEncryptKeyUsed, so the flag reflects the initialized crypto state.
        cryptoManager.setup()
        // The loaded value is changed in place and persisted only by the save at the end.
        val sessionToken = sessionTokenStore.value

        if (cryptoManager.getEncryptKeyUsed()) {
            try {
                val encodeAccessToken = encrypt(token.accessToken)
                val encodeRefreshToken = encrypt(token.refreshToken)
                // Only keep the encrypted tokens if they decrypt back to the originals
                if (isEncodeSupported(
                        token.accessToken,
                        encodeAccessToken,
                        token.refreshToken,
                        encodeRefreshToken
                    )
                ) {
                    sessionToken.accessToken = encodeAccessToken
                    sessionToken.refreshToken = encodeRefreshToken
                } else {
                    sessionToken.accessToken = token.accessToken
                    sessionToken.refreshToken = token.refreshToken

                    // With the key deleted and the flag cleared, later code treats the stored
                    // tokens as plain text.
                    removeEncryptData()
                }
            } catch (exception: Exception) {
                sessionToken.accessToken = token.accessToken
                sessionToken.refreshToken = token.refreshToken

                removeEncryptData()
            }
        } else {
            sessionToken.accessToken = token.accessToken
            sessionToken.refreshToken = token.refreshToken
        }

        sessionTokenStore.save()
    }

    private fun isEncodeSupported(
        accessToken: String,
        encodeAccessToken: String,
        refreshToken: String,
        encodeRefreshToken: String
    ): Boolean {
        val decodeAccessToken = decrypt(encodeAccessToken)
        val decodeRefreshToken = decrypt(encodeRefreshToken)

        // Returns true only when both tokens survive the encrypt/decrypt round trip exactly.
        return accessToken == decodeAccessToken && refreshToken == decodeRefreshToken
    }

    private fun encrypt(value: String): String {
        val encryptValue = cryptoManager.encrypt(value.encodeToByteArray())
        // NO_WRAP keeps the ciphertext on one line. decrypt decodes with the same flag.
        return Base64.encodeToString(encryptValue, Base64.NO_WRAP)
    }

    private fun decrypt(value: String): String {
        val decryptValue = cryptoManager.decrypt(Base64.decode(value, Base64.NO_WRAP))
        return decryptValue.decodeToString()
    }

    private fun removeEncryptData() {
        removeEncryptKey()
        cryptoManager.setEncryptKeyUsed(false)
    }

    private fun removeEncryptKey() {
        val androidKeyStore = KeyStore.getInstance("AndroidKeyStore")

        // The AndroidKeyStore must be loaded before entries can be deleted. Null means no input
        // stream and no password.
        androidKeyStore.load(null)
        androidKeyStore.deleteEntry("com.zenroza.qustodioapp.crypto.encryptKey")
    }

    class Token(
        val accessToken: String,
        val refreshToken: String
    )

    companion object
}
