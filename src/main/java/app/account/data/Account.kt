package app.account.data

import zenroza.qustodioapp.api.network.model.AccountMe
import v3.c_2

class Account(

        @c_2("id")
        var id: Int = 0,

        @c_2("uid")
        var uid: String = "0",

        @c_2("masterId")
        var masterId: Int = 0,

        @c_2("masterUid")
        var masterUid: String? = null,

        @c_2("name")
        var name: String = "",

        @c_2("email")
        var email: String = "",

        @c_2("passwordHash")
        var passwordHash: String = "",

        @c_2("locale")
        var locale: String = "",

        @c_2("timezone")
        var timezone: String = "",

        @c_2("created")
        var created: String = "",

        // Token Key encryption keys and timestamp
        @c_2("tokenKey")
        var tokenKey: String = "",

        @c_2("tokenInitVector")
        var tokenInitVector: String = "",

        @c_2("authTimestamp")
        var authTimestamp: Long = 0,

        ) {

    /**
     * Builds an account from the server profile. passwordHash is always left empty here, and
     * timestamp is stored as authTimestamp.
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
     * The master id wins over the own id, and zero counts as unset. Example: masterId 0 and id 42
     * give "42"; both zero give null.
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
     * A non-null masterUid wins, even when empty. uid "0" is the default and counts as unset, so
     * it gives null.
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
