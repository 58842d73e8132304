/*
 * Delegates to a scope the provider builds from the holder's background context, so coroutines
 * launched here run on it.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class ProviderBackgroundScope(
	coroutineScopeProvider: CoroutineScopeProvider,
	coroutineContext: CoroutineContextHolder
): CoroutineScope {
	/**
	 * A fresh Job with no parent gives this scope its own cancellation.
	 */
	private val scope = coroutineScopeProvider.provide(
		coroutineContext = coroutineContext.backgroundContext + Job()
	)

	override val coroutineContext: CoroutineContext
		get() = scope.coroutineContext
}
