/*
 * Rule for one executable: platform and action codes plus one quota for each weekday from Monday
 * to Sunday, read from the keys mon_quota through sun_quota. Every number defaults to -1 and exe
 * to an empty string when the constructor is not given a value.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

data class ApplicationRules(@SerializedName("exe") val exe: String = "",
                            @SerializedName("platform") val platform: Int = -1,
                            @SerializedName("action") val action: Int = -1,
                            @SerializedName("mon_quota") val monQuota: Int = -1,
                            @SerializedName("tue_quota") val tueQuota: Int = -1,
                            @SerializedName("wed_quota") val wedQuota: Int = -1,
                            @SerializedName("thr_quota") val thrQuota: Int = -1,
                            @SerializedName("fri_quota") val friQuota: Int = -1,
                            @SerializedName("sat_quota") val satQuota: Int = -1,
                            @SerializedName("sun_quota") val sunQuota: Int = -1)
