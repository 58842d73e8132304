/*
 * Wraps a list of address lines, which Gson serializes under the key addressLines.
 */
package app.location.db

import com.google.gson.annotations.SerializedName

data class LocationAddress(@SerializedName("addressLines") private val addressLines: List<String>)
