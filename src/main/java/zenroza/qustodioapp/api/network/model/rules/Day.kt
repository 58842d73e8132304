package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

/**
 * A value per weekday, as time ranges or quotas give them.
 */
data class Day(
        @SerializedName("mon") val mon: Int = 0,
        @SerializedName("tue") val tue: Int = 0,
        @SerializedName("wed") val wed: Int = 0,
        @SerializedName("thr") val thr: Int = 0,
        @SerializedName("fri") val fri: Int = 0,
        @SerializedName("sat") val sat: Int = 0,
        @SerializedName("sun") val sun: Int = 0
)
