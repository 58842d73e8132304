/*
 * Hosts the blocker inside a fragment. It inflates app_blocker_layout, builds an
 * AppBlockerController from the fragment arguments and lets the controller pick and fill the
 * banner. Both listeners use the default no-op callbacks, so the buttons only navigate home.
 */
package app.blocker2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ManageScreenBinding
import app.fragment.ReasonFragment
import com.zenroza.qustodioapp.R

/**
 * Fragment implementation of generic App Blocker
 */
class AppBlockerFragment : ReasonFragment() {
    private lateinit var binding: ManageScreenBinding
    private lateinit var appBlockerBinding: AppBlockerController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.app_blocker_layout, container, false)
        appBlockerBinding = AppBlockerController(binding, requireContext(), arguments)
        appBlockerBinding.apply {
            showAppropriateScreen()
            setOnCloseNowListener()
            setOnCloseWithTimeoutListener()
        }

        return binding.root
    }
}
