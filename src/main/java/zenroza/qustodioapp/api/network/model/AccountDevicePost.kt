package zenroza.qustodioapp.api.network.model

import com.google.gson.annotations.SerializedName

/**
 * Body of a device registration: the device, its users and where it runs.
 */
class AccountDevicePost(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: Int,
    @SerializedName("users") val users: User.List,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("source") val source: Source,
    @SerializedName("version") val version: String
) {
    class User(
        @SerializedName("name") val name: String,
        @SerializedName("uid") val uid: String
    ) {
        class List : ArrayList<User>()

        override fun toString() = "User(name=$name, uid=$uid)"
    }

    class Source(@SerializedName("platform") val platform: String) {
        override fun toString() = "Source(platform=$platform)"
    }

    override fun toString() =
        "AccountDevicePost(name=$name, type=$type, users=$users, timezone=$timezone, source=$source, version=$version)"

    companion object {
        @JvmStatic
        fun chromeOsDeviceSource() = Source("Chromebook")

        @JvmStatic
        fun defaultDeviceSource() = Source("Android")
    }
}
