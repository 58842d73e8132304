package zenroza.qustodioapp.api.network.model

import com.google.gson.annotations.SerializedName

/**
 * An OAuth token answer. It is also what the session keeps under "SessionToken".
 */
class TokenKey {
    @SerializedName("access_token")
    var accessToken: String = ""

    @SerializedName("refresh_token")
    var refreshToken: String = ""
}
