package legaltext

import com.zenroza.qustodioapp.ui.onboarding.steps.legalText.LegalTextUrlProvider.Companion.LinkType

/**
 * The terms of service, from the sign-up step's legal agreement.
 */
class TermsFragment : LegalTextFragment() {
    override val url: String get() = viewModel.getLegalUrl(LinkType.TERMS)
}

/**
 * The privacy policy, from the sign-up step's legal agreement.
 */
class PrivacyPolicyFragment : LegalTextFragment() {
    override val url: String get() = viewModel.getLegalUrl(LinkType.PRIVACY_POLICY)
}
