package com.zenroza.qustodioapp.utils

/**
 * The outcome of one validation step: Success carries the value on, Failure the reason it stopped.
 */
sealed class Result<out T, out E>

data class Success<out T>(val value: T) : Result<T, Nothing>()

data class Failure<out E>(val reason: E) : Result<Nothing, E>()

/**
 * Chains two steps: the second runs on the first one's value, and the first Failure ends the
 * chain with its reason.
 */
fun <A, B, C, E> ((A) -> Result<B, E>).andValidate(next: (B) -> Result<C, E>): (A) -> Result<C, E> = { input ->
    when (val result = this(input)) {
        is Success -> next(result.value)
        is Failure -> result
    }
}
