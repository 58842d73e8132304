package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

/**
 * One profile's rules set. A section the server leaves out is null.
 */
data class Rules(
        @SerializedName("web") val web: Web? = null,
        @SerializedName("unsupported_browsers") val unsupportedBrowsers: UnsupportedBrowsers? = null,
        @SerializedName("time_restrictions") val timeRestrictions: TimeRestrictions? = null,
        @SerializedName("app_rules") val appRules: ApplicationRulesList? = null,
        @SerializedName("call_sms_monitoring") val callSmsMonitoring: CallSmSMonitoring? = null,
        @SerializedName("panic") val panic: Panic? = null,
        @SerializedName("safe_networks") val ixdeLiaRules: IxdeLiaRules? = null
)
