/*
 * Shows the same blocker as an overlay instead of a fragment. It inflates into the layout that the
 * OverlayBlocker base creates and passes the given arguments to AppBlockerController. Close-now
 * dismisses the overlay after the home navigation. Close-with-timeout starts the base class timer
 * instead of dismissing.
 */
package app.blocker2

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.blocker.AuthReason
import app.databinding.ManageScreenBinding
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.blocker.overlay.OverlayBlocker

/**
 * Overlay implementation of generic App Blocker
 */
internal class AppBriteTia(
    reason: AuthReason,
    private val args: Bundle?,
) : OverlayBlocker(reason) {

    override val layoutId: Int = R.layout.app_blocker_layout
    private lateinit var binding: ManageScreenBinding
    private lateinit var appBlockerBinding: AppBlockerController

    override fun createView(): View {
        // attachToParent is true, so the views are added directly to the overlay layout created
        // here.
        binding = DataBindingUtil.inflate(inflater, layoutId, createOverlayLayout(), true)
        appBlockerBinding = AppBlockerController(binding, context, args)
        appBlockerBinding.apply {
            showAppropriateScreen()
            setOnCloseNowListener { dismiss() }
            setOnCloseWithTimeoutListener { startTimer() }
        }

        return binding.root
    }
}
