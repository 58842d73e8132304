/*
 * Lists which of the app's manifest-requested permissions fall in a fixed set of runtime
 * permissions, each paired with its current granted or denied status. getRequestedPermissions
 * reads the package's requested permissions from PackageManager. collectRuntimePermissions keeps
 * only names in the fixed set, and buildRuntimePermission checks each one through
 * SetupPermissions.hasPermission. listPermissions is the public entry: it returns all of them, or
 * only those not granted.
 */
package app.permissions

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

class PermissionLister(private val context: Context) {

    companion object {
        /**
         * Acts as an allow-list: a requested permission is reported only if its exact name appears
         * here, checked by a linear contains.
         */
        private val runtimePermissions = arrayListOf(
            "android.permission.CALL_PHONE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_CALL_LOG",
            "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.READ_CALL_LOG",
            "android.permission.READ_CONTACTS",
            "android.permission.READ_SMS",
            "android.permission.RECEIVE_SMS",
            "android.permission.SEND_SMS",
            "android.permission.CALL_PHONE",
            "android.permission.ANSWER_PHONE_CALLS",
            "android.permission.POST_NOTIFICATIONS"
        )

        /**
         * Any exception from the lookup, such as PackageManager.NameNotFoundException, yields an
         * empty list, so callers see no permissions rather than an error.
         */
        fun getRequestedPermissions(context: Context): List<String> = try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_PERMISSIONS
            )
            val canonicalNames: Array<String>? = packageInfo.requestedPermissions
            // requestedPermissions is null when the manifest declares none, which maps to an empty
            // list.
            canonicalNames?.asList() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }


    private fun collectRuntimePermissions(): List<RuntimeSystemPermission> {
        val permissions = getRequestedPermissions(context)
        // Output order follows the order in PackageInfo, not the order of the fixed list.
        return permissions.filter { runtimePermissions.contains(it) }.map {
            buildRuntimePermission(it)
        }
    }

    private fun buildRuntimePermission(permission: String): RuntimeSystemPermission {
        // Status is read fresh on every call; nothing is cached here.
        val status = if (SetupPermissions.hasPermission(context, permission)) {
            RuntimeSystemPermission.PermissionStatus.Granted
        } else {
            RuntimeSystemPermission.PermissionStatus.Denied
        }
        val runtimePermission = RuntimeSystemPermission(permission, status)
        return runtimePermission
    }

    /**
     * Provides the ability to filter the query was referred to [listPermissions]
     */
    enum class PermissionFilter {
        All, OnlyMissing
    }

    /**
     * Anything other than Granted counts as missing, so Denied entries are kept.
     */
    private fun List<RuntimeSystemPermission>.finsMissing() =
        this.filter { it.status != RuntimeSystemPermission.PermissionStatus.Granted }

    fun listPermissions(filter: PermissionFilter): List<RuntimeSystemPermission> {

        val permissions = collectRuntimePermissions()

        return when (filter) {
            PermissionFilter.All -> permissions
            PermissionFilter.OnlyMissing -> permissions.finsMissing()
        }

    }


}
