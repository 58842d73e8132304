/*
 * Shows the onboarding screen saying the device is protected. The view model supplies the account
 * email. The fragment builds a three-line HTML message into the included layout. The action button
 * sends the user to the home screen and closes the host activity.
 */
package onboarding4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import app.databinding.AbstractScrollButtonBinding
import app.inject2.BaseNavigationFragment
import javax.inject.Inject
import ui.text.parseHtml
import ui.text.withLineBreaks

class OnboardingDeviceProtectedFragment : BaseNavigationFragment() {

	@Inject
	lateinit var viewModel: OnboardingDeviceProtectedViewModel

	private lateinit var binding: AbstractScrollButtonBinding

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		binding = DataBindingUtil.inflate(inflater, R.layout.device_protected_fragment, container, false)
		binding.lifecycleOwner = viewLifecycleOwner
		// The view model observes the view's lifecycle, not the fragment's, so it follows each
		// view that is created.
		viewLifecycleOwner.lifecycle.addObserver(viewModel)

		bindTexts()

		binding.actionButton.setOnClickListener(::onCloseClick)

		return binding.root
	}

	private fun onCloseClick(view: View) {

		// Leaves for the device's home screen and also finishes the host activity.
		externalScreenNavigation.openHomeScreen()
		activity?.finish()
	}

	private fun bindTexts() {
		val includedBinding = binding.includeLayout

		// The shield icon is set only while a context is available; otherwise the layout's own
		// image stays.
		context?.let {
			includedBinding.iconImage.setImageDrawable(
				AppCompatResources.getDrawable(it, R.drawable.ic__shield_complete)
			)
		}
		includedBinding.subtitleText.text = getString(R.string.onboarding4_protected_title)
		val line1 = getString(R.string.onboarding4_protected_line1)
		val line2 = getString(R.string.onboarding4_protected_line2, getString(R.string.common__brand_name), viewModel.accountEmail)
		val line3 = getString(R.string.onboarding4_protected_line3)

		// withLineBreaks is applied to line1 and then to line1 plus line2, so each of the three
		// lines is separated before parseHtml renders the markup.
		val text = (line1.withLineBreaks(true) + line2).withLineBreaks(true) + line3
		includedBinding.titleText.text = text.parseHtml()

	}
}
