/*
 * Gson model wrapping a list of per-URL check settings, compared by the list's contents.
 */
package zenroza.qustodioapp.api.network.model.ixdelia

import com.google.gson.annotations.SerializedName

class IxdeLiaSettings {
    /**
     * Lateinit: equals, hashCode and toString all read it, so they throw until it is assigned.
     */
    @SerializedName("networks") lateinit var networks: List<LanroDorSettings>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IxdeLiaSettings) return false

        if (networks != other.networks) return false

        return true
    }

    override fun hashCode(): Int {
        return networks.hashCode()
    }

    override fun toString(): String {
        return "IxdeLiaSettings(networks=$networks)"
    }
}
