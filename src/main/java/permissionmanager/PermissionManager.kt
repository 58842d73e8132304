package permissionmanager

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Tells whether the app holds a runtime permission. */
class PermissionManager(private val context: Context) {
    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
