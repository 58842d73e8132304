/*
 * Builds localized legal page URLs by taking a base URL from the loaded server config and putting
 * the system language into its "/xx/" segment.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.legalText

import app.inject2.BaseViewModel
import app.setup.InstalledPackageQuery
import com.zenroza.qustodioapp.qinit.QInitLoader
import javax.inject.Inject

class LegalTextUrlProvider @Inject constructor(
    private val qInitLoader: QInitLoader,
    private val applicationInfo: InstalledPackageQuery
) : BaseViewModel() {

    // Legal pages use "zh-hans" for Chinese
    private val languageCode: String
        get() {
            val language = applicationInfo.getSystemLanguage()
            return if (language == "zh") "zh-hans" else language
        }

    fun getLegalUrl(
        linkType: LinkType
    ): String {
        val baseUrl = when (linkType) {
            LinkType.PRIVACY_POLICY -> qInitLoader.serverConfig.privacyPolicyUrl
            LinkType.TERMS -> qInitLoader.serverConfig.termsUrl
        }
        // The !! throws if the config has no URL for that type. Every "/xx/" is replaced: for
        // "/xx/privacy" with language "zh" the result is "/zh-hans/privacy". A URL without that
        // segment comes back unchanged.
        return baseUrl!!.replace(
            oldValue = "/xx/",
            newValue = "/$languageCode/"
        )
    }

    companion object {
        enum class LinkType {
            PRIVACY_POLICY,
            TERMS
        }
    }
}
