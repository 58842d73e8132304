package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

/**
 * The rules of one device: a rules set per linked profile, keyed by name, and the device users,
 * keyed by user uid; each user names its rules set.
 */
data class DeviceRules(
        @SerializedName("uid") val uid: String = "",
        @SerializedName("timestamp") val timestamp: String = "",
        @SerializedName("rules") val ruleSets: Map<String, Rules> = emptyMap(),
        @SerializedName("users") val users: Map<String, User> = emptyMap()
) {
    /**
     * The supervised user of this device.
     */
    val user: User?
        get() = users[SUPERVISED_USER]

    /**
     * The rules set of the supervised user.
     */
    val rules: Rules?
        get() = user?.let { ruleSets[it.rules] }

    val firstUser: User?
        get() = users.values.firstOrNull()

    fun getFirstRule(): Rules? = ruleSets.values.firstOrNull()

    companion object {
        private const val SUPERVISED_USER = "1"
    }
}
