package app.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class DefaultCoroutineContextProvider: CoroutineContextHolder {
	override val scopeContext: CoroutineContext = Dispatchers.Main
	override val backgroundContext: CoroutineContext = Dispatchers.IO
}
