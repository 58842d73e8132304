package com.zenroza.qustodioapp.utils

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * The account password is kept only as a salted hash ("salt$hex"), for the offline login check.
 */
object CredentialUtils {

    private const val ITERATIONS = 10_000
    private const val KEY_BITS = 256
    private const val TOKEN_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    private val random = SecureRandom()

    /**
     * Null when the platform has no PBKDF2 or the salt contains the separator.
     */
    fun hashPassword(password: String, salt: String): String? {
        if (salt.contains('$')) return null
        return try {
            val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(), ITERATIONS, KEY_BITS)
            val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
            salt + "$" + hash.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }

    fun randomToken(length: Int): String =
        (1..length).map { TOKEN_CHARACTERS[random.nextInt(TOKEN_CHARACTERS.length)] }.joinToString("")

    fun isSamePassword(password: String, hashedPassword: String): Boolean {
        val salt = hashedPassword.substringBefore('$', "")
        if (salt.isEmpty()) return false
        val hash = hashPassword(password, salt) ?: return false
        return MessageDigest.isEqual(hash.toByteArray(), hashedPassword.toByteArray())
    }
}
