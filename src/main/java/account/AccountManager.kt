package account

import android.content.Context
import api.session.ApiClient
import app.account.data.Account
import app.account.data.AccountSetup
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.qinit.QInitParentApp
import storage.PreferencesStore
import zenroza.qustodioapp.api.network.model.AuthorizationCode
import zenroza.qustodioapp.api.network.model.AuthorizationCodePost
import zenroza.qustodioapp.api.network.model.DeviceDetails
import zenroza.qustodioapp.api.network.model.DeviceDetailsPost
import zenroza.qustodioapp.api.network.model.DownloadAppBlockingWhitelist
import zenroza.qustodioapp.api.network.model.PanicModeStatus
import zenroza.qustodioapp.api.network.model.UsagesInfo
import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult
import zenroza.qustodioapp.api.network.requests.DownloadAppBlockingWhitelistRequest
import zenroza.qustodioapp.api.network.requests.PostAuthorizationCodeRequest
import zenroza.qustodioapp.api.network.requests.PostDeviceDetailsRequest
import zenroza.qustodioapp.api.network.requests.PostSetPanicModeRequest
import zenroza.qustodioapp.api.network.requests.VersionRequest
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback

/**
 * The requests this device makes for its own account and device, read from the stored account and
 * account setup at each call. A call made before the device is set up fails through its callback
 * (the ids are missing), except those that answer whether they sent anything.
 */
class AccountManager(
    private val context: Context,
    private val account: () -> Account,
    private val accountSetup: () -> AccountSetup,
    private val apiClient: ApiClient,
) {
    private fun accountId() = account().displayId

    private fun deviceUid() = accountSetup().device?.uid

    /**
     * The store of the account, this device, its kid profile, the app's state and the session's
     * tokens.
     */
    fun getAccountStore(): PreferencesStore = PreferencesStore(context)

    fun getCache(): ApiClient.Cache = apiClient.cache

    fun send(request: VersionRequest, callback: ZenrozaRequestCallback<Void>) =
        apiClient.send(apiClient.getService().reportVersion(accountId(), deviceUid(), request), callback)

    fun updatePanicModeStatus(status: PanicModeStatus, callback: ZenrozaRequestCallback<Void>) =
        apiClient.send(PostSetPanicModeRequest(apiClient.getService().setPanicMode(accountId(), deviceUid(), status)), callback)

    /**
     * Deletes this device from the account on the server.
     */
    fun deleteDevice(callback: ZenrozaRequestCallback<Void>) =
        apiClient.send(apiClient.getService().deleteDevice(accountId(), deviceUid()), callback)

    fun postDeviceDetails(details: DeviceDetailsPost, callback: ZenrozaRequestCallback<DeviceDetails>) =
        apiClient.send(PostDeviceDetailsRequest(apiClient.getService().updateDeviceDetails(accountId(), deviceUid(), details)), callback)

    /**
     * The tenant's apps that are never blocked, for Android; kept in the cache.
     */
    fun getDownloadAppBlockingWhitelist(tenant: String, callback: ZenrozaRequestCallback<DownloadAppBlockingWhitelist.List>) =
        apiClient.send(
            DownloadAppBlockingWhitelistRequest(
                apiClient.getService().getAppBlockingWhitelist(mapOf("tenant" to tenant, "platform" to ANDROID_PLATFORM))
            ),
            callback
        )

    /**
     * False, and nothing sent, when the account or the device is not known yet.
     */
    fun postCustomKeyValues(params: Map<String, String>, callback: ZenrozaRequestCallback<ZenrozaDeviceCustomKeyValueResult.List>): Boolean {
        val accountUid = account().displayUid ?: return false
        val deviceUid = deviceUid() ?: return false
        apiClient.postDeviceCustomValue2(accountUid, deviceUid, params, callback)
        return true
    }

    /**
     * Usage summary of the selected kid profile, which the account setup names (the server knows
     * the profile by id, not by the user's name); false, and nothing sent, without an account or
     * a profile.
     */
    @Suppress("UNUSED_PARAMETER")
    fun fetchUsages(userName: String, options: Map<String, String>, callback: ZenrozaRequestCallback<UsagesInfo>): Boolean {
        val accountId = accountId() ?: return false
        val profile = accountSetup().profile ?: return false
        apiClient.send(apiClient.getService().getUsagesPercentage(accountId, profile.id.toString(), options), callback)
        return true
    }

    /**
     * A code for the parents' app on this platform (Chrome extension).
     */
    fun fetchAuthorizationCode(parentApp: QInitParentApp, callback: ZenrozaRequestCallback<AuthorizationCode>) {
        val post = AuthorizationCodePost().apply {
            client_id = parentApp.getClientId()
            redirect_uri = parentApp.getRedirectUri()
        }
        apiClient.send(PostAuthorizationCodeRequest(apiClient.getService().createAuthorizationCode(post)), callback)
    }

    /**
     * A code for the parents' web app.
     */
    fun getAuthorizationCode(callback: ZenrozaRequestCallback<AuthorizationCode>) {
        val post = AuthorizationCodePost().apply { client_id = QInitLoader(context).getAuthorizationAppId() }
        apiClient.send(PostAuthorizationCodeRequest(apiClient.getService().createAuthorizationCode(post)), callback)
    }

    companion object {
        private const val ANDROID_PLATFORM = "2"
    }
}
