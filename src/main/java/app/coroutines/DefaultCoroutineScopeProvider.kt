/*
 * Builds a coroutine scope directly from whatever context the caller passes in.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class DefaultCoroutineScopeProvider: CoroutineScopeProvider {
	override fun provide(coroutineContext: CoroutineContext): CoroutineScope {
		return CoroutineScope(coroutineContext)
	}
}
