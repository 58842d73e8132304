package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

interface CoroutineScopeProvider {
	fun provide(coroutineContext: CoroutineContext): CoroutineScope
}
