package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

/**
 * Whether a device user's panic mode is on, and since when.
 */
data class PanicButtonStatus(
        @SerializedName("status") val status: Boolean = false,
        @SerializedName("modified") val modified: String? = null
)
