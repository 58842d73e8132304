package zenroza.qustodioapp.api.network.model.rules

import v3.SerializedName

/**
 * browsers defaults to an empty list, not null.
 */
data class UnsupportedBrowsers(
        @SerializedName("is_blocked_unsupported_browsers") val isBlocked: Boolean = false,
        @SerializedName("browsers_list") val browsers: List<BrowserRules> = emptyList()
)
