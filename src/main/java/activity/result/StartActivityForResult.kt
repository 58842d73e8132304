/*
 * Passes a caller-built intent through unchanged and wraps whatever comes back, result code and
 * intent, in an ActivityResult without reading it.
 */
package activity.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

public class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    public companion object {}
}
