/*
 * Gson model for one URL check: a URL, an expected status code and a raw JSON array of content
 * matches, with value equality over all three.
 */
package zenroza.qustodioapp.api.network.model.ixdelia

import com.google.gson.JsonArray

import com.google.gson.annotations.SerializedName

class LanroDorSettings {
    @SerializedName("url") lateinit var url: String
    /**
     * The class has a no-argument constructor, so when the JSON omits this key, Gson leaves the
     * initializer's value of 0 in place.
     */
    @SerializedName("expected_status_code") var expectedStatusCode: Int = 0
    /**
     * Kept as an untyped JsonArray. Its equals compares elements, so two settings match only if
     * their arrays hold equal JSON in the same order.
     */
    @SerializedName("expected_content_match") lateinit var expectedContentMatch: JsonArray

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanroDorSettings) return false

        if (url != other.url) return false
        if (expectedStatusCode != other.expectedStatusCode) return false
        if (expectedContentMatch != other.expectedContentMatch) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + expectedStatusCode.hashCode()
        result = 31 * result + expectedContentMatch.hashCode()
        return result
    }

    override fun toString(): String {
        return "LanroDorSettings(url=$url, expectedStatusCode=$expectedStatusCode, expectedContentMatch=$expectedContentMatch)"
    }


}
