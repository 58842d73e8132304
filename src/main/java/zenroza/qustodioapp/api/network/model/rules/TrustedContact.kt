/*
 * Gson-mapped contact entry whose type and status arrive as plain strings. The companion constants
 * name the values the code recognises for them, and any missing key stays an empty string.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

data class TrustedContact(
        @SerializedName("name") val name: String = "",
        @SerializedName("contact") val contact: String = "",
        @SerializedName("type") val type: String = "",
        @SerializedName("status") val status: String = ""
) {
    companion object {
        const val STATUS_NOT_VERIFIED = "NOT_VERIFIED"
        const val STATUS_PENDING = "PENDING"
        const val STATUS_VERIFIED = "VERIFIED"

        const val TYPE_EMAIL = "EMAIL"
        const val TYPE_PHONE = "PHONE"
    }
}
