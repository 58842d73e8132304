package zenroza.qustodioapp.api.network.model.accountsetup

import com.google.gson.annotations.SerializedName

/**
 * The account's plan.
 */
class AccountLicense(
    @SerializedName("license_sub_type") val licenseSubType: String = ""
)
