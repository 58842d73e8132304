/*
 * Gson model naming a network by a URL and an optional name, with equality and hashing over both
 * fields.
 */
package zenroza.qustodioapp.api.network.model.ixdelia

import com.google.gson.annotations.SerializedName

class Network(@SerializedName("url") val url: String, @SerializedName("name") val name: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Network) return false

        if (url != other.url) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // A null name hashes as 0, so an unnamed Network still gets a stable hash.
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Network(url=$url, name=$name)"
    }
}
