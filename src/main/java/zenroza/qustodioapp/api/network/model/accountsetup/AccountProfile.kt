package zenroza.qustodioapp.api.network.model.accountsetup

import com.google.gson.annotations.SerializedName

/**
 * A kid profile of the account.
 */
class AccountProfile(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("picture") val picture: String? = null
) {
    fun hasId() = id > 0
}
