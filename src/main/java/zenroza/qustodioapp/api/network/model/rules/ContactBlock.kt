package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

/**
 * A phone number listed for calls and SMS; mode 1 is blocked, 0 allowed.
 */
data class ContactBlock(
        @SerializedName("mode") val mode: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("phone") val phone: String = ""
) {
    val isBlocked: Boolean
        get() = mode == 1
}
