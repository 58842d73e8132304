/*
 * Persisted pair of flags for key setup state; key use defaults to true.
 */
package crypto

import com.google.gson.annotations.SerializedName

data class Crypto(
    @SerializedName("isAlreadySetup")
    var isAlreadySetup: Boolean = false,
    @SerializedName("isEncryptKeyUsed")
    var isEncryptKeyUsed: Boolean = true
)
