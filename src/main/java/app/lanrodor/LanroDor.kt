/*
 * Pairs the raw JSON from the "response" key with typed settings from the "network" key, and reads
 * the organisation name from that raw JSON each time it is accessed.
 */
package app.lanrodor

import com.google.gson.JsonObject
import zenroza.qustodioapp.api.network.model.ixdelia.LanroDorSettings
import com.google.gson.annotations.SerializedName

data class LanroDor(
    @SerializedName("response") private val response: JsonObject,
    @SerializedName("network") val settings: LanroDorSettings
) {

    // Blank names count as missing; a non-primitive value yields null instead of throwing.
    val organisationName: String? get() {
        return try {
            // get returns null for an absent key, so a missing field ends as null without reaching
            // either catch block.
            response.get("organisation_name")?.asString?.takeUnless { it.isBlank() }
        }
        catch(ex: UnsupportedOperationException) {
            null
        }
        catch(ex: IllegalStateException) {
            null
        }
    }
}
