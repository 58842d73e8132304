package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

/** The profile's safe-network rule: whether the device checks for a safe network. */
data class IxdeLiaRules(@SerializedName("enabled") val isEnabled: Boolean = false)
