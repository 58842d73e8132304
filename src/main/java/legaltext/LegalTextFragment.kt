/*
 * Base fragment that shows a legal text in a WebView, each subclass supplying its address through
 * url. onCreateView inflates the layout, hands the injected LegalTextUrlProvider to the binding,
 * then calls setupWebView, which registers back handling, keeps link navigation inside the WebView
 * and loads url. binding must be assigned before setupWebView runs, since that method reads it.
 */
package legaltext

import app.databinding.LegalWebBinding

import app.inject2.BaseNavigationFragment

import androidx.navigation.fragment.findNavController

import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.steps.legalText.LegalTextUrlProvider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil

import javax.inject.Inject

abstract class LegalTextFragment : BaseNavigationFragment() {

    @Inject
    lateinit var viewModel: LegalTextUrlProvider
    private lateinit var binding: LegalWebBinding

    private fun setupWebView() {

        with(binding.webView) {

            // Tied to viewLifecycleOwner so the callback goes away with the view; back walks
            // WebView history first and only leaves the screen when none remains.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {

                if (this@with.canGoBack()) this@with.goBack()
                else findNavController().navigateUp()

            }

            webViewClient = UrlOverrideClient()

            loadUrl(this@LegalTextFragment.url)

        }

    }

    /**
     * Binds fragment for URL loading, according to [url].
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.legal_text_fragment, container, false)

        binding.apply {

            setViewModel(this@LegalTextFragment.viewModel)

        }

        setupWebView()

        return binding.root

    }

    /**
     * URL of the legal text to display.
     */
    abstract val url: String

    class UrlOverrideClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?, url: String?
        ): Boolean {

            // Returning false makes the WebView load each clicked link itself.
            return false

        }

    }

}
