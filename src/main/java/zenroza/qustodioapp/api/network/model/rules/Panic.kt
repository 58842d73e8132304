package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

/**
 * Panic button settings: mode 1 is on, 0 off.
 */
data class Panic(
        @SerializedName("mode") val mode: Int = 0,
        @SerializedName("contacts") val contacts: List<TrustedContact> = emptyList(),
        @SerializedName("account_holder") val accountHolder: AccountHolder? = null
)
