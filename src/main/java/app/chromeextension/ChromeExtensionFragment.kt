/*
 * Shows the screen that sends the user to the extension's store page. The layout is bound to
 * ChromeExtensionViewModel, whose onRedirectClicked posts redirectTrigger. The fragment answers
 * that trigger by asking the view model to resolve an intent, then receives the result through
 * launchIntentLiveData and starts it. Both observers wrap their handlers in EventObserver over
 * SingleUseHolder values. The hosting activity is finished after any launch attempt.
 */
package app.chromeextension

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ButtonTextBinding
import app.inject2.BaseNavigationFragment
import app.inject2.EventObserver
import com.zenroza.qustodioapp.R
import javax.inject.Inject
import ui.text.parseHtml

internal class ChromeExtensionFragment : BaseNavigationFragment() {

    private lateinit var binding: ButtonTextBinding

    @Inject
    lateinit var viewModel: ChromeExtensionViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.chrome_extension_fragment, container, false)
        binding.setViewModel(viewModel)
        // The lifecycle owner is set so LiveData used by the layout binding updates with the view
        // lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.redirectTrigger.observe(viewLifecycleOwner, EventObserver { redirectToStore() })
        viewModel.launchIntentLiveData.observe(viewLifecycleOwner, EventObserver(::launchIntent))

        bindContent()

        return binding.root
    }

    override fun onResume() {
        // The event is tracked on every resume, including returns from other screens, and not only
        // on first display.
        viewModel.trackEvent("Redirect to Chrome Web Store Screen")
        super.onResume()
    }

    private fun bindContent() = with(binding) {
        with(imageTextLayout) {
            iconImage.setImageResource(R.drawable.ic_chrome_extension)
            subtitleText.setText(R.string.access_main_description)
            titleText.text = getString(R.string.access_main_title, getString(R.string.overlay_account_administrator))
        }

        title.text = getString(R.string.store_redirection_title, getString(R.string.overlay_account_administrator)).parseHtml()
        button.setText(R.string.store_redirection_button)
    }

    private fun redirectToStore() {
        // If the fragment is detached, the context is null and nothing is resolved.
        context?.also(viewModel::resolveNextIntent)
    }

    private fun launchIntent(intent: Intent) {
        // The first attempt keeps any package set on the intent. On ActivityNotFoundException the
        // package is cleared and the intent is retried so any matching app can handle it. The
        // finally block finishes the activity in every case, even if the retry throws.
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // if fails to set package try for a non-chrome device
            intent.setPackage(null)
            startActivity(intent)
        } finally {
            activity?.finish()
        }
    }
}
