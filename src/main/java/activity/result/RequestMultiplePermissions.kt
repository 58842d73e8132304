/*
 * Adapts a request for several runtime permissions to the ActivityResultContract shape, turning a
 * permission array into a request intent and the returned extras into a permission-to-granted map.
 * getSynchronousResult is an early path: it answers without an intent when the array is empty or
 * every permission is already held. Otherwise the request intent goes out, and parseResult later
 * rebuilds the map from the two result arrays.
 */
package activity.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat

public class RequestMultiplePermissions :
    ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    /**
     * The context is ignored, so the companion createIntent can build the same intent where no
     * Context is at hand.
     */
    override fun createIntent(context: Context, input: Array<String>): Intent =
        createIntent(input)

    public override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Map<String, @JvmSuppressWildcards Boolean> {
        // A cancelled or failed result, or a missing intent, yields an empty map rather than null.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        intent ?: return emptyMap()

        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) return emptyMap()

        // Each grant code becomes a Boolean and is paired by index with its permission; zip stops
        // at the shorter array, and a repeated permission keeps its last value, e.g. results [0,
        // -1] with ["A", "B"] give {A=true, B=false}.
        val result = grantResults
            .map { it == PERMISSION_GRANTED }
            .zip(permissions)
            .associate { it.second to it.first }

        return result
    }

    public override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, @JvmSuppressWildcards Boolean>>? {
        if (input.isEmpty()) return SynchronousResult(emptyMap())
        // all stops at the first permission that is not granted, so the remaining checks are
        // skipped.
        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PERMISSION_GRANTED
        }
        if (allGranted) {
            return SynchronousResult(input.associateWith { true })
        }

        // Null here means at least one permission is still missing.
        return null
    }

    public companion object {
        public const val ACTION_REQUEST_PERMISSIONS: String =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        public const val EXTRA_PERMISSIONS: String =
            "androidx.activity.result.contract.extra.PERMISSIONS"
        public const val EXTRA_PERMISSION_GRANT_RESULTS: String =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

        public fun createIntent(input: Array<String>): Intent {
            // Only the requested permissions go into the intent; the grant results come back as
            // extras on the result intent.
            return Intent(ACTION_REQUEST_PERMISSIONS)
                .putExtra(EXTRA_PERMISSIONS, input)
        }
    }
}
