/*
 * Gson-mapped user record in which rules stays an unparsed string. profileId falls back to -1 when
 * the profile_id key is absent.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("name") val name: String = "",
        @SerializedName("status") val status: UserStatus? = null,
        @SerializedName("rules") val rules: String = "",
        @SerializedName("profile_id") val profileId: Int = -1,
        @SerializedName("profile_name") val profileName: String = ""
)
