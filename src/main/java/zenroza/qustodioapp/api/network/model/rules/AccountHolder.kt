/*
 * Account holder details kept as four JSON strings. Each one defaults to an empty string when the
 * constructor is not given it.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

data class AccountHolder(@SerializedName("status") val status: String = "",
                         @SerializedName("contact") val contact: String = "",
                         @SerializedName("type") val type: String = "",
                         @SerializedName("name") val name: String = "")
