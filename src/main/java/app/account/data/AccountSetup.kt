package app.account.data

import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice
import zenroza.qustodioapp.api.network.model.accountsetup.AccountFeatures
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile
import v3.c_2

/**
 * Each section defaults to null, so callers must check for a missing device, profile or features.
 */
data class AccountSetup(
        @c_2("device")
        var device: AccountDevice? = null,

        @c_2("profile")
        var profile: AccountProfile? = null,

        @c_2("features")
        var features: AccountFeatures? = null
)
