/*
 * Holds upgrade bookkeeping that Gson serializes under the given JSON keys. The defaults mean a
 * first run with no stored data version (-1).
 */
package app.upgrade2

import com.google.gson.annotations.SerializedName

data class UpgradeData(
        @SerializedName("firstRun")
        var firstRun: Boolean = true,
        @SerializedName("version")
        var dataVersion: Int = -1,
        @SerializedName("appVersion")
        var appVersion: String = "",
        @SerializedName("needNotifyPermissionUpdate")
        var needNotifyPermissionUpdate: Boolean = false,

)
