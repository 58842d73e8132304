package api.session

import android.content.Context
import app.network.AccountApi
import app.network.ApiClientFactory
import app.network.AuthInterceptorProvider
import app.network.TokenAuthenticator
import client.ClientIdentification
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import time.TimeSync
import zenroza.qustodioapp.api.network.model.AccountCreatePost
import zenroza.qustodioapp.api.network.model.AccountDevicePost
import zenroza.qustodioapp.api.network.model.AccountDeviceProfile
import zenroza.qustodioapp.api.network.model.AccountMe
import zenroza.qustodioapp.api.network.model.AccountProfileDevicesPost
import zenroza.qustodioapp.api.network.model.AuthorizationCode
import zenroza.qustodioapp.api.network.model.AuthorizationCodePost
import zenroza.qustodioapp.api.network.model.ConsumeTokenRequest
import zenroza.qustodioapp.api.network.model.ConsumeTokenResponse
import zenroza.qustodioapp.api.network.model.Profile
import zenroza.qustodioapp.api.network.model.ProfileCreatePost
import zenroza.qustodioapp.api.network.model.TokenKey
import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult
import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice
import zenroza.qustodioapp.api.network.model.accountsetup.AccountFeatures
import zenroza.qustodioapp.api.network.model.accountsetup.AccountLicense
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile
import zenroza.qustodioapp.api.network.model.ixdelia.IxdeLiaSettings
import zenroza.qustodioapp.api.network.model.ixdelia.LanroDorEvents
import zenroza.qustodioapp.api.network.model.response.Site
import zenroza.qustodioapp.api.network.model.rules.DeviceRules
import zenroza.qustodioapp.api.network.requests.AccessTokenRequest
import zenroza.qustodioapp.api.network.requests.AccountMeRequest
import zenroza.qustodioapp.api.network.requests.DeleteDeviceAccount
import zenroza.qustodioapp.api.network.requests.DeviceRulesV2Request
import zenroza.qustodioapp.api.network.requests.PostAccountCreateRequest
import zenroza.qustodioapp.api.network.requests.PostAccountDeviceRequest
import zenroza.qustodioapp.api.network.requests.PostAccountProfileDevicesRequest
import zenroza.qustodioapp.api.network.requests.PostAuthorizationCodeRequest
import zenroza.qustodioapp.api.network.requests.PostProfileCreateRequest
import zenroza.qustodioapp.api.network.requests.SiteRequest
import zenroza.qustodioapp.api.network.requests.ZenrozaPostDeviceCustomRequest
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * Sends the app's requests (AccountApi) and hands each outcome to its callback once. Calls for a
 * user carry the session's bearer token; a 401 on them refreshes it once (TokenAuthenticator).
 * When a user call still gets 401, the session is over: its tokens are cleared and
 * onSessionExpired runs. The server's Date header corrects TimeSync.
 */
class ApiClient(
    context: Context,
    private val sessionCredentials: SessionCredentials,
    private val onSessionExpired: Runnable,
    private val baseUrl: String,
    private val baseUrlV2: String,
    private val clientIdentification: ClientIdentification,
) {
    private val clientFactory = ApiClientFactory(baseUrl, clientIdentification)

    /**
     * Bodies of requests that have a cache key, from their last success.
     */
    val cache = Cache(context)

    fun getSessionCredentials(): SessionCredentials = sessionCredentials

    private fun publicApi(): AccountApi = clientFactory.getService(AccountApi::class.java)

    /**
     * The API on the session's token, for requests that have no method here.
     */
    fun getService(): AccountApi = userApi()

    private fun userApi(accessToken: String = sessionCredentials.accessToken): AccountApi =
        clientFactory.createService(
            AccountApi::class.java,
            AuthInterceptorProvider(accessToken, clientIdentification).interceptor,
            TokenAuthenticator(clientFactory, sessionCredentials, clientIdentification).asAuthenticator(),
            baseUrl
        )

    fun requestAccessToken(
        grantType: AccessTokenRequest.GrantType,
        email: String,
        password: String,
        callback: ZenrozaRequestCallback<TokenKey?>
    ) = send(
        AccessTokenRequest(sessionCredentials.clientId, sessionCredentials.clientSecret, publicApi(), grantType, email, password),
        nonNull(callback), false
    )

    fun requestAccessTokenByGrant(grantType: AccessTokenRequest.GrantType, callback: ZenrozaRequestCallback<TokenKey?>) =
        send(
            AccessTokenRequest(sessionCredentials.clientId, sessionCredentials.clientSecret, publicApi(), grantType),
            nonNull(callback), false
        )

    /**
     * With the given token, before it is the session's.
     */
    fun getAccountMe2(tokenKey: TokenKey, callback: ZenrozaRequestCallback<AccountMe?>) =
        send(AccountMeRequest(userApi(tokenKey.accessToken).getAccountMe()), nonNull(callback), false)

    fun postAccountCreate2(tokenKey: TokenKey, post: AccountCreatePost, callback: ZenrozaRequestCallback<AccountMe?>) =
        send(PostAccountCreateRequest(userApi(tokenKey.accessToken).createAccount(post)), nonNull(callback), false)

    fun postAccountDevice2(accountId: String, post: AccountDevicePost, callback: ZenrozaRequestCallback<AccountDevice>) =
        send(PostAccountDeviceRequest(userApi().createDevice(accountId, post)), callback)

    fun getDeviceAccount2(accountId: String, deviceUid: String, callback: ZenrozaRequestCallback<AccountDevice>) =
        enqueue(userApi().getDevice(accountId, deviceUid), null, callback, true)

    fun getAccountDevices2(accountId: String, callback: ZenrozaRequestCallback<List<AccountDevice>>) =
        enqueue(userApi().getDevices(accountId), null, callback, true)

    fun deleteDeviceAccount2(accountId: String, deviceUid: String, callback: ZenrozaRequestCallback<Void>) =
        send(DeleteDeviceAccount(userApi().deleteDevice(accountId, deviceUid)), callback)

    fun getAccountProfiles2(accountId: String, callback: ZenrozaRequestCallback<List<AccountProfile>>) =
        enqueue(userApi().getProfiles(accountId), null, callback, true)

    fun postProfileCreate2(accountId: String, post: ProfileCreatePost, callback: ZenrozaRequestCallback<Profile>) =
        send(PostProfileCreateRequest(userApi().createProfile(accountId, post)), callback)

    fun postAccountProfileDevices2(
        accountId: String,
        profileId: String,
        post: AccountProfileDevicesPost,
        callback: ZenrozaRequestCallback<List<AccountDevice>>
    ) = send(PostAccountProfileDevicesRequest(userApi().assignProfileDevices(accountId, profileId, post)), callback)

    fun getAccountDeviceProfile2(accountId: String, deviceUid: String, callback: ZenrozaRequestCallback<List<AccountDeviceProfile>>) =
        enqueue(userApi().getDeviceProfiles(accountId, deviceUid), null, callback, true)

    fun getAccountFeatures2(accountUid: String, callback: ZenrozaRequestCallback<AccountFeatures>) =
        enqueue(userApi().getFeatures(accountUid), null, callback, true)

    fun getAccountLicense2(accountId: String, callback: ZenrozaRequestCallback<AccountLicense>) =
        enqueue(userApi().getLicense(accountId), null, callback, true)

    /**
     * The device's rules from the v2 API. The server answers 304 while the rules it holds are those
     * of policyTimestamp.
     */
    fun getRules2(accountId: String, deviceId: String, policyTimestamp: String, callback: ZenrozaRequestCallback<DeviceRules>) {
        val api = clientFactory.createService(
            AccountApi::class.java,
            DeviceRulesV2Request.createInterceptor(clientIdentification, policyTimestamp, sessionCredentials.accessToken),
            TokenAuthenticator(clientFactory, sessionCredentials, clientIdentification).asAuthenticator(),
            baseUrlV2
        )
        send(DeviceRulesV2Request(api.getDeviceRules(accountId, deviceId)), callback)
    }

    fun getSite2(request: SiteRequest, callback: ZenrozaRequestCallback<Site>) =
        enqueue(userApi().getSite(request.host, request.platform), null, callback, true)

    fun getIxdeLiaSettings2(accountUid: String, deviceUid: String, callback: ZenrozaRequestCallback<IxdeLiaSettings>) =
        enqueue(userApi().getIxdeLiaSettings(accountUid, deviceUid), null, callback, true)

    fun reportLanroDorEvent2(accountUid: String, deviceUid: String, events: LanroDorEvents, callback: ZenrozaRequestCallback<Void>) =
        enqueue(userApi().reportLanroDorEvents(accountUid, deviceUid, DEVICE_USER, events), null, callback, true)

    /**
     * Stores the given keys and values for the device user; the answer lists them as stored.
     */
    fun postDeviceCustomValue2(
        email: String?,
        deviceId: String?,
        keyValueMap: Map<String, String>,
        callback: ZenrozaRequestCallback<ZenrozaDeviceCustomKeyValueResult.List>
    ) = send(ZenrozaPostDeviceCustomRequest(userApi().getUserOptions(email, deviceId, DEVICE_USER, keyValueMap)), callback)

    fun postAuthorizationCode2(post: AuthorizationCodePost, callback: ZenrozaRequestCallback<AuthorizationCode>) =
        send(PostAuthorizationCodeRequest(userApi().createAuthorizationCode(post)), callback)

    /**
     * With the given (client) token: the one-time code's account tokens.
     */
    fun consumeOneTimeCode(tokenKey: TokenKey, request: ConsumeTokenRequest, callback: ZenrozaRequestCallback<ConsumeTokenResponse>) =
        enqueue(userApi(tokenKey.accessToken).consumeOneTimeCode(request), null, callback, false)

    /**
     * Sends a prepared request; userCall tells whether it runs on the session's token.
     */
    @JvmOverloads
    fun <T> send(request: BaseRequest<T>, callback: ZenrozaRequestCallback<T>, userCall: Boolean = true) =
        enqueue(request.createCall(), request.cacheKey, callback, userCall)

    fun <T> send(call: Call<T>, callback: ZenrozaRequestCallback<T>) = enqueue(call, null, callback, true)

    private fun <T> enqueue(call: Call<T>, cacheKey: String?, callback: ZenrozaRequestCallback<T>, userCall: Boolean) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                response.headers().getDate("Date")?.let { TimeSync.onServerTime(it.time) }
                if (response.isSuccessful) {
                    val body = response.body()
                    if (cacheKey != null && body != null) cache.put(cacheKey, body)
                    callback.onSuccess(response)
                } else {
                    if (userCall && response.code() == 401) {
                        sessionCredentials.clear()
                        onSessionExpired.run()
                    }
                    callback.onFailure(response.code())
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onError(t)
            }
        })
    }

    /**
     * JSON copies of response bodies in the app's private preferences, one per key.
     */
    class Cache(context: Context) {
        private val gson = Gson()
        private val preferences = context.getSharedPreferences("zenroza.qustodioapp.api.cache", Context.MODE_PRIVATE)

        fun put(key: String, value: Any) {
            preferences.edit().putString(key, gson.toJson(value)).apply()
        }

        /**
         * Null when nothing is kept under the key.
         */
        fun <T> getObject(key: String, type: Class<T>): T? =
            preferences.getString(key, null)?.let { gson.fromJson(it, type) }
    }

    companion object {
        /**
         * The supervised user of a device.
         */
        private const val DEVICE_USER = "1"

        private const val MAX_TEXT_LENGTH = 255

        /**
         * Cuts a text to the length the server stores.
         */
        @JvmStatic
        fun truncate(text: String): String = text.take(MAX_TEXT_LENGTH)

        /**
         * The callers' callbacks take nullable bodies; a body is only ever null where Retrofit
         * gives none, so the same callback serves.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T : Any> nonNull(callback: ZenrozaRequestCallback<T?>) = callback as ZenrozaRequestCallback<T>
    }
}
