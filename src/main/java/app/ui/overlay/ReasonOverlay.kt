/*
 * Overlay blocker built for an AuthReason that inflates its layout into the overlay container and
 * starts the base class timer once the view is created.
 */
package app.ui.overlay

import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import app.blocker.AuthReason
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.blocker.overlay.OverlayBlocker
import app.databinding.ProgressIndicatorBaseBinding

class ReasonOverlay(reason: AuthReason) : OverlayBlocker(reason) {

    @get:LayoutRes
    override val layoutId = R.layout.overlay_blocker

    /**
     * Assigned only in createView, so reading it before that call throws.
     */
    private lateinit var binding: ProgressIndicatorBaseBinding

    public override fun createView(): View {
        // Passing true attaches the inflated view to the layout returned by createOverlayLayout.
        binding =
            DataBindingUtil.inflate(inflater, layoutId, createOverlayLayout(), true)
        startTimer()
        return binding.root
    }
}
