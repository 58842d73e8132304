/*
 * Gson maps these four JSON keys onto the settings, the currently active LanroDor and two boolean
 * flags, and every property can be reassigned.
 */
package app.lanrodor

import zenroza.qustodioapp.api.network.model.ixdelia.IxdeLiaSettings
import com.google.gson.annotations.SerializedName

data class IxdeLiaData(
    @SerializedName("lanroDorSettings") var lanroDorSettings: IxdeLiaSettings? = null,
    @SerializedName("activeLanroDor") var activeLanroDor: LanroDor? = null,
    @SerializedName("isLanroDorRuleEnabled") var isLanroDorRuleEnabled: Boolean = false,
    @SerializedName("isFeatureEnabled") var isFeatureEnabled: Boolean = false
)
