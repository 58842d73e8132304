package urls

import com.zenroza.qustodioapp.utils.AesCipher
import com.zenroza.qustodioapp.utils.ByteEncoding
import java.security.GeneralSecurityException

/**
 * Builds the alert link sent in panic SMS: the device id, profile id and time (seconds) are
 * encrypted with the account's token cipher and appended to the dashboard's short URL as hex.
 */
object ShortUrlBuilder {

    private const val BLOCK_SIZE = 16

    /**
     * The cipher runs without padding, so the text is padded with spaces to whole blocks. A cipher
     * that cannot encrypt (bad key or IV) gives an empty link.
     */
    fun build(cipher: AesCipher, baseUrl: String, deviceId: Int, profileId: Int, timestamp: Long): String {
        val text = "$deviceId:$profileId:$timestamp"
        val padded = text.padEnd((text.length + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE, ' ')
        val token = try {
            ByteEncoding.encode(cipher.encrypt(padded.toByteArray(Charsets.US_ASCII)))
        } catch (e: GeneralSecurityException) {
            return ""
        }
        return baseUrl.trimEnd('/') + "/" + token
    }
}
