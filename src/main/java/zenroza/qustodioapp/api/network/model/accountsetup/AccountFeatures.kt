package zenroza.qustodioapp.api.network.model.accountsetup

import com.google.gson.annotations.SerializedName

/**
 * Availability of each feature for the account, keyed by FeatureToggle code.
 */
class AccountFeatures(
    @SerializedName("features") val features: Map<String, FeatureAvailability> = emptyMap()
) {
    /**
     * A feature the server does not list, or lists with an unknown value, gets the default.
     */
    fun getAvailability(featureToggle: FeatureToggle, default: FeatureAvailability): FeatureAvailability =
        features[featureToggle.code] ?: default
}
