package com.zenroza.qustodioapp.ui

import androidx.lifecycle.Observer

/**
 * Hands each value the LiveData holds to the given function.
 */
class LiveDataObserver<T>(private val onValue: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        onValue(value)
    }
}
