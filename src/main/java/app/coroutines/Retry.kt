/*
 * Runs a suspending block and retries it on any exception, with exponentially growing delays and
 * no retry limit, then returns the first value it emits.
 */
package app.coroutines

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlin.math.pow

object Retry {

	private val TAG = Retry::class.java.simpleName

	suspend fun <T> withBackoff(
		block: suspend () -> T,
		base: Double,
		onRetry: suspend () -> Unit
	): T {
		return flow {
			emit(block())
		}.cancellable().retryWhen { cause, attempt ->
			Log.w(TAG, cause.stackTraceToString())
			val count = attempt.toInt()
			// Attempt numbers start at zero, so onRetry runs once, before the first retry only.
			if (count == 0) onRetry()
			// With base 100 the waits are 100, 200, 400 ms and so on.
			val amount = base * 2.0.pow(count)
			delay(amount.toLong())
			true
		}.first()
	}

}
