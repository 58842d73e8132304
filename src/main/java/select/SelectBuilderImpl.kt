/*
 * Wraps the caller's continuation in a cancellable one and completes it from the builder.
 * getResult returns at once if that continuation is already complete. Otherwise it calls n in an
 * undispatched coroutine, hands the value or the thrown error to i_2, and then reads the result.
 */
package select

import T8.f_2
import T8.i_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal class SelectBuilderImpl<R>(continuation: Continuation<R>) : f_2<R>(continuation.context) {
  // resume mode 1: cancellable
  private val g = CancellableContinuationImpl(continuation.intercepted(), 1)

  @PublishedApi
  internal fun getResult(): Any? {
    if (g.isCompleted) {
      return g.getResult()
    }
    // Runs the selection undispatched and hands its outcome or failure to the continuation.
    CoroutineScope(context).launch(start = CoroutineStart.UNDISPATCHED) {
      val result = try {
        n()
      } catch (throwable: Throwable) {
        i_2.b(g, throwable)
        return@launch
      }
      i_2.a(g, result)
    }
    // An undispatched start runs the coroutine up to its first suspension before this read
    // happens.
    return g.getResult()
  }

  @PublishedApi
  internal fun B(exception: Throwable) {
    g.resumeWithException(exception)
  }
}
