/*
 * Holds the unsupported-browser switch and its BrowserRules list, which default to false and an
 * empty list when absent.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

data class UnsupportedBrowsers(
        @SerializedName("is_blocked_unsupported_browsers") val isBlocked: Boolean = false,
        @SerializedName("browsers_list") val browsers: List<BrowserRules> = emptyList()
)
