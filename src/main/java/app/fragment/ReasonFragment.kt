package app.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.blocker.AuthReason

abstract class ReasonFragment : Fragment() {
    lateinit var reason: AuthReason

    /**
     * Returns this for chaining. The extras are silently dropped once arguments can no longer be
     * set.
     */
    fun withExtras(extras: Bundle): ReasonFragment {
        try {
            arguments = extras
        } catch (e: IllegalStateException) {
            // Arguments can no longer be set once the fragment's state is saved
        }
        return this
    }
}
