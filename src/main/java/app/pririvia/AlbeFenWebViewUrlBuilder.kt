/*
 * Builds the web view URL by appending query parameters to the given base URL. These carry the
 * supplied authorization code, account ids, the optional profile and device ids, the mapped system
 * language, the app version and a fixed platform value. Account and profile data come from
 * AccountRepository, and language and version come from InstalledPackageQuery. The work runs on
 * the IO dispatcher.
 */
package app.pririvia

import accountauth.AccountRepository
import android.net.Uri
import app.setup.InstalledPackageQuery
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AlbeFenWebViewUrlBuilder(
    private val accountRepositories: AccountRepository,
    private val applicationInfo: InstalledPackageQuery,
    private val ioDispatcher: CoroutineDispatcher
) {
    // Maps the system language to the locale codes the web view expects.
    private fun resolveLanguage(): String =
        when (val raw = applicationInfo.getSystemLanguage()) {
            "zh" -> "zh-Hans"
            "pt" -> "pt_BR"
            else -> raw
        }

    suspend fun buildUrl(baseUrl: String, authCode: String): String =
        withContext(ioDispatcher) {
            val account = accountRepositories.authRepository.account
            // getAccountState is called separately for the profile and the device, so the two
            // values come from two reads.
            val profile = accountRepositories.setupRepository.getAccountState().profile
            val device = accountRepositories.setupRepository.getAccountState().device
            val resolvedLanguage = resolveLanguage()
            val appVersion = applicationInfo.getVersionName()

            Uri.parse(baseUrl)
                .buildUpon()
                .apply {
                    // appendQueryParameter percent-encodes each value, so a code with reserved
                    // characters still arrives intact.
                    appendQueryParameter("auth-code", authCode)
                    appendQueryParameter("auid", account.uid)
                    appendQueryParameter("aid", account.id.toString())
                    // pid and duid are left out entirely when the profile or device uid is null,
                    // rather than sent empty.
                    profile?.let {
                        appendQueryParameter("pid", it.id.toString())
                    }
                    device?.uid?.let {
                        appendQueryParameter("duid", it)
                    }
                    appendQueryParameter("l", resolvedLanguage)
                    appendQueryParameter("kids-app-version", appVersion)
                    appendQueryParameter("platform", "android")
                }
                .build()
                .toString()
        }
}
