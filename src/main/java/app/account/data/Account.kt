/*
 * Holds a signed-in account as a Gson-mapped model, built either field by field or from an
 * AccountMe response plus a caller-supplied timestamp. Two derived getters pick which identifier
 * to show, preferring the master account's values over the account's own.
 */
package app.account.data

import zenroza.qustodioapp.api.network.model.AccountMe
import com.google.gson.annotations.SerializedName

class Account(

        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("uid")
        var uid: String = "0",

        @SerializedName("masterId")
        var masterId: Int = 0,

        @SerializedName("masterUid")
        var masterUid: String? = null,

        @SerializedName("name")
        var name: String = "",

        @SerializedName("email")
        var email: String = "",

        @SerializedName("passwordHash")
        var passwordHash: String = "",

        @SerializedName("locale")
        var locale: String = "",

        @SerializedName("timezone")
        var timezone: String = "",

        @SerializedName("created")
        var created: String = "",

        // Token Key encryption keys and timestamp
        @SerializedName("tokenKey")
        var tokenKey: String = "",

        @SerializedName("tokenInitVector")
        var tokenInitVector: String = "",

        @SerializedName("authTimestamp")
        var authTimestamp: Long = 0,

        ) {

    /**
     * Copies the AccountMe fields in constructor order. passwordHash is always left empty, and the
     * token key and init vector come from the response's nested tokenKey.
     */
    constructor(accountMe: AccountMe, timestamp: Long) : this(
            accountMe.id,
            accountMe.uid,
            accountMe.masterAccountId,
            accountMe.masterAccountUid,
            accountMe.name,
            accountMe.email,
            "",
            accountMe.locale,
            accountMe.timezone,
            accountMe.created,
            accountMe.tokenKey.key,
            accountMe.tokenKey.initVector,
            timestamp
    )

    /**
     * Zero counts as unset here, matching the defaults. Returns masterId when it is nonzero, else
     * id when it is nonzero, else null. For example, masterId 0 and id 42 gives "42".
     */
    val displayId: String?
        get() {
            var displayId: String? = null

            if (masterId != 0) {
                displayId = masterId.toString()
            } else if (id != 0) {
                displayId = id.toString()
            }

            return displayId
        }

    /**
     * Uses the same precedence for string ids. A non-null masterUid wins. Otherwise uid is used
     * unless it still holds its default "0", in which case the result is null.
     */
    val displayUid: String?
        get() {
            var displayUid: String? = null

            if (masterUid != null) {
                displayUid = masterUid
            } else if (uid != "0") {
                displayUid = uid
            }

            return displayUid
        }
}
