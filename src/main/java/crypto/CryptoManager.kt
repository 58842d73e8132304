/*
 * Keeps one RSA key pair in the Android Keystore under a fixed alias and persists two flags, setup
 * done and key usable, through an AccountSetupStore keyed by TAG. setup() generates the pair,
 * tests an encrypt-then-decrypt round trip and saves the result. On any exception it reports the
 * error, clears the usable flag and deletes the key, and it marks setup done in every case.
 * encrypt uses the certificate's public key and decrypt the private key, each reloading the
 * keystore on every call.
 */
package crypto

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.View
import app.crash.CrashReporter
import storage.PreferencesStore
import store.AccountSetupStore
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar
import java.util.Locale
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

class CryptoManager(private val context: Context, repository: PreferencesStore) {

    companion object {
        private const val KEYSTORE = "AndroidKeyStore"
        private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"

        const val TAG = "CryptoManager"
    }

    private val store: AccountSetupStore<Crypto> =
        AccountSetupStore(repository, TAG, Crypto::class.java)

    /**
     * Cached copy read once at construction; the setters change it only after saving the store, so
     * the getters return the last value set.
     */
    private var alreadySetup: Boolean = store.value.isAlreadySetup

    private var encryptKeyUsed: Boolean = store.value.isEncryptKeyUsed

    @Throws(Exception::class)
    private fun generateKeyPair(): KeyPair {
        val currentLocale = Locale.getDefault()
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        // Certificate validity runs from now to a hundred years on, e.g. a key created in year Y
        // expires in year Y+100.
        end.add(Calendar.YEAR, 100)
        val spec =
            X500Principal("CN=" + "com.zenroza.qustodioapp.crypto.encryptKey")
        val generator = KeyPairGenerator
            .getInstance("RSA", KEYSTORE)
        val builder = KeyGenParameterSpec.Builder(
            "com.zenroza.qustodioapp.crypto.encryptKey",
            KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
        )
        builder.setCertificateSerialNumber(BigInteger.TEN)
        builder.setCertificateSubject(spec)
        builder.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
        builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
        builder.setCertificateNotBefore(start.time)
        builder.setCertificateNotAfter(end.time)
        generator.initialize(builder.build())
        try {
            return generator.genKeyPair()
        } catch (e: Exception) {
            // The retry runs only when the layout is right-to-left and generation failed with an
            // IllegalArgumentException, directly or as the cause; the default locale is then
            // switched to English and generation is tried once more, while any other failure is
            // rethrown.
            if (context.resources.configuration.layoutDirection ==
                View.LAYOUT_DIRECTION_RTL &&
                (e is IllegalArgumentException ||
                        e.cause is IllegalArgumentException)
            ) {
                Locale.setDefault(Locale.ENGLISH)
                return generator.genKeyPair()
            } else {
                throw e
            }
        } finally {
            // Runs on success, retry and rethrow alike, so the English locale never outlasts this
            // call.
            Locale.setDefault(currentLocale)
        }
    }

    @Throws(Exception::class)
    private fun loadKeyStore(): KeyStore {
        return KeyStore.getInstance(KEYSTORE).apply {
            load(null)
        }
    }

    @Throws(Exception::class)
    private fun getPrivateKey(): PrivateKey? {
        // A missing alias yields null here, and decrypt hands that null on to Cipher.init.
        return loadKeyStore().getKey("com.zenroza.qustodioapp.crypto.encryptKey", null) as PrivateKey?
    }

    @Throws(Exception::class)
    private fun getPublicKey(): PublicKey? {
        return loadKeyStore().getCertificate("com.zenroza.qustodioapp.crypto.encryptKey")?.publicKey
    }

    @Throws(Exception::class)
    private fun verifyKeyRoundTrip(): Boolean {
        val testString = "fdsklhfoishiofhsdoihviofsdhoifh"
        // True only if the decrypted bytes decode back to the same string; exceptions from either
        // step propagate to the caller, which in setup is its catch block.
        return testString == decrypt(encrypt(testString.encodeToByteArray())).decodeToString()
    }

    private fun deleteKey() {
        try {
            // Errors are swallowed, so reset never throws because of the delete.
            loadKeyStore().deleteEntry("com.zenroza.qustodioapp.crypto.encryptKey")
        } catch (_: Exception) {
        }
    }

    fun decrypt(dataEncoded: ByteArray): ByteArray {
        return Cipher
            .getInstance(TRANSFORMATION)
            .run {
                init(Cipher.DECRYPT_MODE, getPrivateKey())
                doFinal(dataEncoded)
            }
    }

    fun encrypt(data: ByteArray): ByteArray {
        return Cipher
            .getInstance(TRANSFORMATION)
            .run {
                init(Cipher.ENCRYPT_MODE, getPublicKey())
                doFinal(data)
            }
    }

    fun getAlreadySetup(): Boolean = alreadySetup

    fun getEncryptKeyUsed(): Boolean = encryptKeyUsed

    fun reset() {
        setEncryptKeyUsed(false)
        deleteKey()
    }

    fun setAlreadySetup(value: Boolean) {
        // The store is written and saved first; the cached field changes only after save returns.
        store.value.isAlreadySetup = value
        store.save()
        alreadySetup = value
    }

    fun setEncryptKeyUsed(value: Boolean) {
        store.value.isEncryptKeyUsed = value
        store.save()
        encryptKeyUsed = value
    }

    fun setup() {
        try {
            generateKeyPair()
            // A false round trip keeps the generated key but records it as unusable.
            val isEncryptKeyUsed = verifyKeyRoundTrip()
            setEncryptKeyUsed(isEncryptKeyUsed)
        } catch (e: Exception) {
            // Nothing is reported when either the reporter instance or its listener is null.
            CrashReporter.getInstance()?.run {
                exceptionListener?.invoke(e)
            }
            reset()
        } finally {
            // Marked even after a failure, so getAlreadySetup reports true after any setup
            // attempt.
            setAlreadySetup(true)
        }
    }
}
