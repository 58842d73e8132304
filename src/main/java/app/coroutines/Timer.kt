package app.coroutines

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take

class Timer {

	var isReady: Boolean = true

	private val isNotReady: Boolean
	get() = !isReady

	private fun markReady() {
		isReady = true
	}

	/**
	 * A _ticker_ is a delay block that can be used to activate a corresponding emit block.
	 *
	 * @param[ms] the number of milliseconds between intervals.
	 * @return the coroutine flow.
	 */
	private fun ticker(ms: Long): Flow<Unit> {
		return flow {
			// Clearing isReady starts the loop, which ends once isReady is set back to true.
			isReady = false
			while (isNotReady) {
				delay(ms)
				if (isNotReady) emit(Unit)
			}
		}
	}

	/**
	 * Starts a timer.
	 *
	 * @param[ms] the number of milliseconds between intervals.
	 * @param[times] limits how many times the timer will run.
	 * @param[condition] returns true when the ticker is no longer needed.
	 * @return the coroutine flow.
	 */
	fun start(ms: Long, times: Int, condition: () -> Boolean): Flow<Unit> {
		return flow {
			ticker(
				ms = ms
			).take(times).collect {
				// The first tick where condition holds emits once and stops the ticker. After
				// times ticks without it, nothing is emitted.
				if (isReady || condition()) {
					markReady()
					emit(Unit)
				}
			}
		}
	}

}
