/*
 * Gson-mapped web settings in which domains maps each domain string to an Int value and categories
 * lists Categories entries. The three flags default to false and both collections default to empty
 * when absent.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

data class Web(
        @SerializedName("domains") val domains: Map<String, Int> = emptyMap(),
        @SerializedName("categories") val categories: List<Categories> = emptyList(),
        @SerializedName("is_category_list") val isCategoryList: Boolean = false,
        @SerializedName("is_safe_search") val isSafeSearch: Boolean = false,
        @SerializedName("is_allow_unknown_sites") val isAllowUnknownSites: Boolean = false
)
