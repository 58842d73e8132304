/*
 * Pairs a browser's name with its Android name, each defaulting to an empty string.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

data class BrowserRules(@SerializedName("name") val name: String = "",
                        @SerializedName("android_name") val androidName: String = "")
