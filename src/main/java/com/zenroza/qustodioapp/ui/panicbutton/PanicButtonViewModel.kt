/*
 * Lazily creates an event holder for panic-button state that callers get through observeState.
 * PanicButtonState packs a label, a list of trusted contact statuses and an untyped extra into a
 * Triple and exposes each part as a read-only property.
 */
package com.zenroza.qustodioapp.ui.panicbutton

import com.zenroza.qustodioapp.model.TrustedContactStatus
import events.LiveEventObserver

class PanicButtonViewModel : LiveEventObserver<PanicButtonViewModel.PanicButtonState>() {

    private val state by lazy { createState() }

    fun observeState() = state

    private fun createState() = LiveEventObserver.EventHolder<PanicButtonState>()

    class PanicButtonState(first: String, second: List<TrustedContactStatus>, third: Any?) {
        // The Triple is built on the first access, which the property initializers below trigger
        // during construction.
        private val _state by lazy { createState(first, second, third) }

        val label: String = _state.first
        val contacts: List<TrustedContactStatus> = _state.second
        val extra: Any? = _state.third

        private fun createState(label: String, contacts: List<TrustedContactStatus>, extra: Any?) =
            Triple(label, contacts, extra)
    }
}
