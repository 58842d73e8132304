package zenroza.qustodioapp.api.network.model.accountsetup

import com.google.gson.annotations.SerializedName

/**
 * A device of the account as the server keeps it.
 */
class AccountDevice(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("uid") val uid: String = "",
    @SerializedName("name") val name: String = ""
) {
    override fun toString() = "AccountDevice(id=$id, uid=$uid, name=$name)"
}
