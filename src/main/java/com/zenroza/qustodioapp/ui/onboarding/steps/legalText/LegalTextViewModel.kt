/*
 * Builds localized legal page links by picking the privacy policy or terms URL from the init data
 * and swapping its language placeholder for the app's language code.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.legalText

import com.zenroza.qustodioapp.ui.BaseViewModel
import g9.QInitLoader
import r7.ApplicationInfo

internal class LegalTextViewModel(
    private val qInitLoader: QInitLoader,
    private val applicationInfo: ApplicationInfo
) : BaseViewModel() {

    companion object {
        enum class LinkType {
            PRIVACY_POLICY,
            TERMS
        }
    }

    /**
     * Chinese maps to zh-hans, and every other language code passes through unchanged.
     */
    private val languageCode: String
        get() = applicationInfo.language.let { if (it == "zh") "zh-hans" else it }

    fun getLinkUrl(linkType: LinkType): String {
        val baseUrl = when (linkType) {
            LinkType.PRIVACY_POLICY -> qInitLoader.legalLinks.privacyPolicyUrl
            LinkType.TERMS -> qInitLoader.legalLinks.termsUrl
        }
        // Every "/xx/" is replaced, so with language zh ".../xx/privacy" becomes
        // ".../zh-hans/privacy"; a URL without "/xx/" is returned unchanged.
        return baseUrl.replace("/xx/", "/$languageCode/")
    }
}
