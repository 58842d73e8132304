package zenroza.qustodioapp.api.network.requests

import com.google.gson.annotations.SerializedName

/**
 * The server's receipt for an events post.
 */
class UsageInfoResponse(
    @SerializedName("received") val received: Int = 0,
    @SerializedName("timestamp") val timestamp: String? = null
)
