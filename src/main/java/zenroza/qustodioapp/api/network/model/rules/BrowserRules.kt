package zenroza.qustodioapp.api.network.model.rules

import v3.SerializedName

/**
 * Both names default to empty strings when left out.
 */
data class BrowserRules(@SerializedName("name") val name: String = "",
                        @SerializedName("android_name") val androidName: String = "")
