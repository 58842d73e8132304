/*
 * Shows the first onboarding screen: a carousel of pages with a tab indicator, a button to the
 * intro step and a login line that opens email login. onCreateView inflates the layout with data
 * binding and wires the button, the carousel and the login text before returning the root. When
 * the screen pauses, the host activity hides the keyboard for this view tree.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayoutMediator
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import app.databinding.OnboardingPagerBinding
import app.inject2.BaseNavigationFragment
import androidx.navigation.fragment.findNavController
import app.pager.RulesPagerAdapter
import ui.text.LinkVariable
import ui.text.linkifyVariables

class WelcomeFragment() : BaseNavigationFragment() {

    private lateinit var binding: OnboardingPagerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.welcome_fragment,
            container,
            false
        )
        setupCarouselButtons()
        setupCarousel()
        setupLoginText()
        return binding.root
    }

    override fun onPause() {
        // The host activity is expected to be a BaseActivity; the keyboard is hidden so it does
        // not stay open after leaving this screen.
        super.onPause()
        (activity as BaseActivity).hideKeyboard(binding.getRoot());
    }

    private fun setupCarouselButtons() {
        binding.nextButton.setOnClickListener {
            findNavController().navigate(R.id.action_welcomeFragment_to_introStartFragment)
        }
    }

    private fun setupCarousel() {
        binding.carrouselPager.adapter = RulesPagerAdapter(this)
        // The empty tab callback leaves every tab unlabeled, so the tabs only mark the current
        // page; attach links them to the pager's pages.
        TabLayoutMediator(binding.tabs, binding.carrouselPager) { _, _ -> }.attach()
    }

    private fun setupLoginText() {
        // The same label is inserted into the full sentence and passed as the variable to linkify,
        // so the styled span matches the inserted text.
        val loginLabel = getString(R.string.log_in)
        val fullText = getString(R.string.already_have_zenroza_login, loginLabel)

        binding.loginText.linkifyVariables(
            requireContext(),
            fullText,
            LinkVariable(loginLabel)
        )

        // Make the entire TextView clickable
        binding.loginText.setOnClickListener {
            // Tapping anywhere on the text goes to email login, not only on the linked label.
            findNavController().navigate(R.id.action_welcomeFragment_to_loginEmailFragment)
        }
    }
}
