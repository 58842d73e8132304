/*
 * Describes one installed app for a Gson-serialized report and normalises its input in the
 * constructor. The package name, name and version pass through ApiClient.truncate, and a blank
 * name, version or icon becomes null. The flag and the two timestamp fields are stored exactly as
 * given.
 */
package zenroza.qustodioapp.api.network.model.installedapps

import api.session.ApiClient
import com.google.gson.annotations.SerializedName

class InstalledApp(packageName: String,
                   name: String? = null,
                   version: String? = null,
                   fileIcon: String? = null,
                   @SerializedName("is_system_app") val isSystemApp: Boolean? = null,
                   @SerializedName("app_installed_at") val appInstalledInSeconds: Long? = null,
                   @SerializedName("app_updated_at") val appUpdatedInSeconds: Long? = null) {

    @SerializedName("package_name")
    val packageName = ApiClient.truncate(packageName)

    @SerializedName("name")
    val name: String? = name?.let { ApiClient.truncate(it) }?.takeIf { it.isNotBlank() }

    @SerializedName("version")
    val version: String? = version?.let { ApiClient.truncate(it) }?.takeIf { it.isNotBlank() }

    @SerializedName("file_icon")
    val fileIcon: String? = fileIcon?.takeIf { it.isNotBlank() }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Exact class comparison means an instance of a subclass is never equal to an
        // InstalledApp.
        if (other?.javaClass != InstalledApp::class.java) return false

        other as InstalledApp

        // Identity is the package name plus version only, so two records that differ just in
        // system flag or timestamps count as the same app in sets and maps.
        if (packageName != other.packageName) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields as equals to stay consistent with it; a null version adds 0.
        var result = packageName.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }
}
