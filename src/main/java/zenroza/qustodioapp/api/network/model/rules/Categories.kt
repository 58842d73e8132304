/*
 * Pairs a category id with an action string, defaulting to -1 and an empty string.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

data class Categories(@SerializedName("category") val category: Int = -1,
                      @SerializedName("action") val action: String = "")
