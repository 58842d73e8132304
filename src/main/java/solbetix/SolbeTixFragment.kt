/*
 * Shows the blocker card as a fragment. It inflates the layout and hands it to a PolicyEnforcer,
 * which sets visibility, text and click handling. An optional container id can come from the
 * fragment arguments.
 */
package solbetix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import app.databinding.ManageNavBaseBinding
import app.fragment.ReasonFragment

class SolbeTixFragment : ReasonFragment() {
    private lateinit var binding: ManageNavBaseBinding
    private lateinit var solbeTixBinding: PolicyEnforcer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.device_blocker_layout,
            container,
            false
        )

        solbeTixBinding = PolicyEnforcer(binding, requireContext())
        solbeTixBinding.updateVisibility()
        solbeTixBinding.setupText()
        // With no callback, the no-op default is used, so a button press only stops the blocker
        // and opens the destination.
        solbeTixBinding.bindClickListeners()

        // When a Bundle exists, getInt returns 0 for an absent key, so setViewId runs whenever
        // arguments are set.
        arguments?.getInt("TIME_BLOCK_DEVICE_SCREEN_ID")?.let {
            solbeTixBinding.setViewId(it)
        }

        return binding.root
    }
}
