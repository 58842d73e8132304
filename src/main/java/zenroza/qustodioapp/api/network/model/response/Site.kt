/*
 * Flags for one site: whether it is ignored, whitelisted or blacklisted, and whether its SSL entry
 * was inserted manually. It also carries an optional Classification, which stays null when none is
 * given.
 */
package zenroza.qustodioapp.api.network.model.response

import com.google.gson.annotations.SerializedName

data class Site(@SerializedName("ignored_site")
                var ignoredSite: Boolean = false,

                @SerializedName("whitelisted")
                var whitelisted: Boolean = false,

                @SerializedName("blacklisted")
                var blacklisted: Boolean = false,

                @SerializedName("ssl_manually_inserted")
                var sslManuallyInserted: Boolean = false,

                @SerializedName("classification")
                var classification: Classification? = null)
