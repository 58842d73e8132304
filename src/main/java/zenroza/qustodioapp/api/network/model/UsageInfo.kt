package zenroza.qustodioapp.api.network.model

import com.google.gson.annotations.SerializedName

/**
 * Minutes spent in one app; type 301 is app usage and platform 2 is Android.
 */
class UsageInfo(
    @SerializedName("name_package") val namePackage: String = "",
    @SerializedName("name_app") val nameApp: String? = null,
    @SerializedName("minutes") val minutes: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("platform") val platform: Int = 0
)
