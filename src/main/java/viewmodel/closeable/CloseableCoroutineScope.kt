/*
 * Wraps a coroutine context as a scope that can be closed, so closing it cancels the context's Job
 * and every coroutine launched in it.
 */
package viewmodel.closeable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

internal class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext,
) : AutoCloseable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel()
    }
}
