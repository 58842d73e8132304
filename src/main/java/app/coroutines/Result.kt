/*
 * Holds either a success value or a failure, and a failure is typed as Result<Nothing>.
 */
package app.coroutines

sealed class Result<out R> {
	data class Success<out T>(val data: T): Result<T>()
	data class Failure<out E>(val exception: E): Result<Nothing>()
}
