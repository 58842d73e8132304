package zenroza.qustodioapp.api.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Body of the device version report.
 */
class VersionRequest(
    @SerializedName("version") val version: String,
    @SerializedName("version_name") val versionName: String
)
