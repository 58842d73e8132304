/*
 * Wraps a list of ApplicationRules together with the is_application_list flag. The flag defaults
 * to false and the list to empty.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

data class ApplicationRulesList(@SerializedName("is_application_list") val isApplicationList: Boolean = false,
                                @SerializedName("application_list") val applicationList: List<ApplicationRules> = emptyList())
