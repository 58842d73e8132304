/*
 * Wraps a Context so callers can read string resources directly and open raw resources on the
 * injected dispatcher.
 */
package app.resources

import android.content.Context
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.InputStream

class ResourcesFetcher(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) {
    fun getString(@StringRes stringRes: Int): String {
        return context.getString(stringRes)
    }

    fun getString(@StringRes stringRes: Int, argument: String): String {
        return context.getString(stringRes, argument)
    }

    /**
     * Only opening the stream runs on ioDispatcher. The caller owns the returned stream, reads it
     * on its own thread and must close it.
     */
    suspend fun openRaw(@RawRes rawResId: Int): InputStream {
        return withContext(ioDispatcher) {
            context.resources.openRawResource(rawResId)
        }
    }
}
