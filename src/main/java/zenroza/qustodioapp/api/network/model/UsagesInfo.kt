package zenroza.qustodioapp.api.network.model

import com.google.gson.annotations.SerializedName

/**
 * A profile's usage summary for a date range; date is the last day (yyyy-MM-dd).
 */
class UsagesInfo(
    @SerializedName("date") val date: String = "",
    @SerializedName("items") val items: List<UsageInfo> = emptyList()
)
