package app.coroutines

import kotlin.coroutines.CoroutineContext

interface CoroutineContextHolder {
	val scopeContext: CoroutineContext
	val backgroundContext: CoroutineContext
}
