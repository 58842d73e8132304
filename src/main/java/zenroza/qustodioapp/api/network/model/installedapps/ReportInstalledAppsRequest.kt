/*
 * Request body that sends apps to add or refresh under the JSON key "set" and apps to drop under
 * "remove".
 */
package zenroza.qustodioapp.api.network.model.installedapps

import com.google.gson.annotations.SerializedName

data class ReportInstalledAppsRequest(@SerializedName("set") val installedOrUpdatedApps: List<InstalledApp>,
                                      @SerializedName("remove") val uninstalledApps: List<InstalledApp>)
