/*
 * Delegates to a scope the provider builds from the holder's scope context, so coroutines launched
 * here run on it.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class ProviderCoroutineScope(
	coroutineScopeProvider: CoroutineScopeProvider,
	coroutineContext: CoroutineContextHolder
): CoroutineScope {
	/**
	 * A fresh Job with no parent gives this scope its own cancellation.
	 */
	private val scope = coroutineScopeProvider.provide(
		coroutineContext = coroutineContext.scopeContext + Job()
	)

	override val coroutineContext: CoroutineContext
		get() = scope.coroutineContext
}
