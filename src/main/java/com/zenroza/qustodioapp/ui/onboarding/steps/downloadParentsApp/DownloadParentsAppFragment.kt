/*
 * Onboarding step that shows a description built from string resources and a button that opens a
 * URL supplied by the view model. Both the button and the back gesture report a named action
 * through reportTorbeDexButton before acting.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.downloadParentsApp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractImageTextButtonBinding
import app.inject2.BaseNavigationFragment
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import app.torbedex.TorbeDexViewModel
import com.zenroza.qustodioapp.R
import javax.inject.Inject
import ui.text.parseHtml
import ui.text.withLineBreaks

class DownloadParentsAppFragment : BaseNavigationFragment() {

    private lateinit var binding: AbstractImageTextButtonBinding

    @Inject
    lateinit var viewModel: TorbeDexViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.download_parents_app_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        // The callback is bound to the view lifecycle, so it is removed with the view. It replaces
        // default back handling, reporting "back" and then navigating up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.reportTorbeDexButton("back")
            findNavController(this@DownloadParentsAppFragment).navigateUp()
        }

        setupDescription()

        binding.imageTextButton.setPrimaryClickListener {
            viewModel.reportTorbeDexButton("get_app")
            openUrl(viewModel.getQInitValue())
        }

        return binding.root
    }

    private fun setupDescription() {
        val appName = getString(R.string.app_name)
        val description = getString(R.string.download_parents_step_description, appName)

        val part1 = description.withLineBreaks(true)
        val part2 = getString(R.string.download_parents_step_warning, getString(R.string.app_name))

        // Both parts are joined before parseHtml, so they are parsed as one markup string. The
        // warning is also formatted with the app name.
        binding.imageTextButton.setTextDescription(
            (part1 + part2).parseHtml()
        )
    }

    private fun openUrl(url: String) {
        // The URL is parsed as is. If no app can handle ACTION_VIEW for it, startActivity throws.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }

}
