package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

/**
 * The rules of one device: a rules set per linked profile, keyed by name, and the device users,
 * keyed by user uid; each user names its rules set.
 */
data class DeviceRules(
        @SerializedName("uid") val uid: String = "",
        @SerializedName("timestamp") val timestamp: String = "",
        @SerializedName("rules") val rules: Map<String, Rules> = emptyMap(),
        @SerializedName("users") val users: Map<String, User> = emptyMap()
) {
    val firstUser: User?
        get() = users.values.firstOrNull()

    fun getFirstRule(): Rules? = rules.values.firstOrNull()
}
