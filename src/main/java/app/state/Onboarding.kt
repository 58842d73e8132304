/*
 * Two onboarding flags nested in AppStateStore, both false by default and stored under fixed JSON
 * keys.
 */
package app.state

import com.google.gson.annotations.SerializedName

data class Onboarding(

    @SerializedName("isBasicOnboardingCompleted")
    var isBasicOnboardingCompleted: Boolean = false,

    @SerializedName("isFullOnboardingCompleted")
    var isFullOnboardingCompleted: Boolean = false
)
