/*
 * Shows the blocking overlay for an AuthReason. createView inflates the layout straight into the
 * container from createOverlayLayout, fills the label with the brand name, then starts the base
 * class timer.
 */
package britetia

import android.view.View
import androidx.databinding.DataBindingUtil
import app.blocker.AuthReason
import app.databinding.ProgressIndicatorBaseBinding
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.blocker.overlay.OverlayBlocker

class ReasonOverlayBlocker(reason: AuthReason): OverlayBlocker(reason) {

	override val layoutId = R.layout.overlay_blocker

	private lateinit var binding: ProgressIndicatorBaseBinding

	override fun createView(): View {
		// Passing true attaches the inflated layout to the overlay container at once.
		binding = DataBindingUtil.inflate(inflater, layoutId, createOverlayLayout(), true)
		binding.label.text = context.getString(R.string.kids_account_blocking_you, context.getString(R.string.common__brand_name))
		startTimer()
		return binding.root
	}
}
