/*
 * Groups the device, profile and feature sections of an account setup into one Gson-mapped data
 * class, where each section is nullable and defaults to null.
 */
package app.account.data

import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice
import zenroza.qustodioapp.api.network.model.accountsetup.AccountFeatures
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile
import com.google.gson.annotations.SerializedName

data class AccountSetup(
        @SerializedName("device")
        var device: AccountDevice? = null,

        @SerializedName("profile")
        var profile: AccountProfile? = null,

        @SerializedName("features")
        var features: AccountFeatures? = null
)
