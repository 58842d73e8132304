/*
 * Gson model whose event list is read and written under the JSON key safe_network_list, not under
 * the property's own name. Equality and hashing delegate to that list, so two instances match when
 * they hold equal events in the same order.
 */
package zenroza.qustodioapp.api.network.model.ixdelia

import com.google.gson.annotations.SerializedName

class LanroDorEvents(
    @SerializedName("safe_network_list") val lanroDorEvents: List<LanroDorEvent>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanroDorEvents) return false

        if (lanroDorEvents != other.lanroDorEvents) return false

        return true
    }

    override fun hashCode(): Int {
        return lanroDorEvents.hashCode()
    }

    override fun toString(): String {
        return "LanroDorEvents(lanroDorEvents=$lanroDorEvents)"
    }
}
