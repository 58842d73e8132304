package zenroza.qustodioapp.api.network.model

import com.google.gson.annotations.SerializedName
import zenroza.qustodioapp.api.network.model.installedapps.InstalledApp

/**
 * Body of an application metadata report: the apps whose names and icons are sent.
 */
class ApplicationMetadataRequest(@SerializedName("applications") val applications: List<InstalledApp>)
