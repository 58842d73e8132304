/*
 * Shows the same blocker card as an overlay instead of a fragment. It inflates straight into the
 * overlay's own layout and wires it through PolicyEnforcer. After any button press it calls
 * startTimer.
 */
package solbetix

import android.view.View
import androidx.databinding.DataBindingUtil
import app.blocker.AuthReason
import com.zenroza.qustodioapp.R
import app.databinding.ManageNavBaseBinding
import com.zenroza.qustodioapp.ui.blocker.overlay.OverlayBlocker

class SolbeTixOverlay(
    reason: AuthReason,
    private val timeBlockScreenId: Int?
) : OverlayBlocker(reason) {
    private lateinit var binding: ManageNavBaseBinding
    private lateinit var solbeTixBinding: PolicyEnforcer

    override val layoutId = R.layout.device_blocker_layout

    override fun createView(): View {
        // attachToRoot is true, so the inflated card is added to the container from
        // createOverlayLayout at once.
        binding = DataBindingUtil.inflate(
            inflater,
            layoutId,
            createOverlayLayout(),
            true
        )

        solbeTixBinding = PolicyEnforcer(binding, context)
        solbeTixBinding.updateVisibility()
        solbeTixBinding.setupText()
        // startTimer runs after each dismissal, once the blocker has stopped and the destination
        // has opened.
        solbeTixBinding.bindClickListeners {
            startTimer()
        }

        // A null id keeps the id from the layout.
        timeBlockScreenId?.let {
            solbeTixBinding.setViewId(it)
        }

        return binding.root
    }
}
