/*
 * Runs a two-choice screen reached from the new-kid form: the action button opens the new-kid form
 * again, and tapping the title opens premium home. The header icon, subtitle and title are set in
 * code, with the subtitle formatted around the view model's account email. The view model is tied
 * to the view lifecycle, as on the new-kid screen.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.parentKidSelector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractDualButtonBinding
import app.inject2.BaseNavigationFragment
import androidx.navigation.fragment.findNavController
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity

class ParentKidSelectorFragment : BaseNavigationFragment(needsRemoveSplash = true) {

    lateinit var viewModel: ParentKidSelectorViewModel

    private lateinit var binding: AbstractDualButtonBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.parent_kid_selector_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        bindHeader()
        bindClickListeners()

        return binding.root
    }

    /**
     * The binding is still held after super.onDestroyView, so its root can be passed to
     * hideKeyboard.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as BaseActivity).hideKeyboard(binding.root)
    }

    private fun bindClickListeners() {
        binding.actionButton.setOnClickListener {
            findNavController().navigate(R.id.action_parentKidSelector_to_newKid)
        }

        // The title text, not a second button, is what starts the premium-home route.
        binding.titleText.setOnClickListener {
            findNavController().navigate(R.id.action_parentKidSelector_to_premiumHome)
        }
    }

    private fun bindHeader() {
        with(binding.includeLayout) {
            iconImage.setImageResource(R.drawable.ic_child_parent_phone_2)
            // The subtitle takes the account email as its format argument, and the title takes the
            // resolved my_kid string as its argument.
            subtitleText.text = getString(R.string.parent_kid_selector_subtitle_variant, viewModel.accountEmail)
            titleText.text =
                getString(R.string.parent_kid_selector_title_variant, getString(R.string.my_kid))
        }
    }

}
