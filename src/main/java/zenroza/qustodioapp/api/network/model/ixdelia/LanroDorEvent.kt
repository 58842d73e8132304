/*
 * Gson model for one event that ties an integer type and timestamp to a Network, with value
 * equality over all three fields.
 */
package zenroza.qustodioapp.api.network.model.ixdelia

import com.google.gson.annotations.SerializedName

class LanroDorEvent(
    @SerializedName("type") val type: Int, @SerializedName("timestamp") val timestamp: Int, @SerializedName("network") val network: Network
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanroDorEvent) return false

        if (type != other.type) return false
        if (timestamp != other.timestamp) return false
        if (network != other.network) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes with a multiplier of 31. Every field that equals compares also feeds
        // the hash, so equal events always hash alike.
        var result = type.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + network.hashCode()
        return result
    }

    override fun toString(): String {
        return "LanroDorEvent(type=$type, timestamp=$timestamp, network=$network)"
    }
}
