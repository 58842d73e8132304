package zenroza.qustodioapp.api.network.model

import com.google.gson.annotations.SerializedName
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile

/**
 * One device user and the profile linked to it.
 */
class AccountDeviceProfile(
    @SerializedName("user_uid") val userUid: Int = 0,
    @SerializedName("profile") val profile: AccountProfile? = null
) {
    class List : ArrayList<AccountDeviceProfile>()
}
