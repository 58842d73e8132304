package com.zenroza.qustodioapp.activities

import accountauth.AccountSetupRepository.DeviceError
import accountauth.AccountStatus
import android.os.Build
import app.coroutines.Result
import com.zenroza.qustodioapp.account.AccountFlow
import java.util.Locale
import java.util.TimeZone
import zenroza.qustodioapp.api.network.model.AccountCreatePost
import zenroza.qustodioapp.api.network.model.AccountMe
import zenroza.qustodioapp.api.network.model.TokenKey
import zenroza.qustodioapp.api.network.requests.AccessTokenRequest
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.zenroza.qustodioapp.ZenrozaApp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.Response
import zenroza.qustodioapp.api.network.model.AccountDetailsPut
import zenroza.qustodioapp.api.network.model.AccountDevice
import zenroza.qustodioapp.api.network.model.Surveys
import zenroza.qustodioapp.api.network.model.SurveyResultsPost
import zenroza.qustodioapp.api.network.model.AccountDeviceProfile
import zenroza.qustodioapp.api.network.model.AccountProfile
import zenroza.qustodioapp.api.network.model.AccountProfileDevicesPost
import zenroza.qustodioapp.api.network.model.Profile
import zenroza.qustodioapp.api.network.model.ProfileCreatePost
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import java.net.HttpURLConnection
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile as SetupProfile

/**
 * The account calls of the older wizard screens, through the app's API client and account
 * repositories, for this account and the device registered here.
 */
object AccountApi {

    fun interface DeviceRegisterCallback {
        fun onRegistered(success: Boolean, responseCode: Int)
    }

    private val app get() = ZenrozaApp.getInstance()
    private val client get() = app.getAppComponent()
    private val setup get() = app.serviceManagerProvider.get()
    private fun deviceUid() = setup.getAccountState().device?.uid.orEmpty()

    @JvmStatic
    fun getAccountId(): String? = app.appStateProvider.get().account.displayId

    @JvmStatic
    fun getCache() = client.cache

    /**
     * Registers this device under the name, and keeps it as the device set up here; a refusal
     * gives the server's status: 402 at the account's device limit, 409 for a device already there.
     */
    @JvmStatic
    fun createDevice(deviceName: String, callback: DeviceRegisterCallback) {
        MainScope().launch {
            when (val result = setup.createDevice(deviceName)) {
                is Result.Success -> callback.onRegistered(true, HttpURLConnection.HTTP_CREATED)
                is Result.Failure<*> -> callback.onRegistered(false, when (result.exception) {
                    DeviceError.MAX_DEVICES -> HttpURLConnection.HTTP_PAYMENT_REQUIRED
                    DeviceError.DEVICE_ALREADY_REGISTERED -> HttpURLConnection.HTTP_CONFLICT
                    else -> 0
                })
            }
        }
    }

    @JvmStatic
    fun deleteDevice(accountId: String, deviceUid: String, callback: ZenrozaRequestCallback<Void>) =
        client.deleteDeviceAccount2(accountId, deviceUid, onMain(callback))

    @JvmStatic
    fun getDevices(callback: ZenrozaRequestCallback<AccountDevice.List>) =
        client.getAccountDevices2(getAccountId().orEmpty(), converting(callback, AccountDevice.List::class.java))

    @JvmStatic
    fun getProfiles(callback: ZenrozaRequestCallback<AccountProfile.List>) =
        client.getAccountProfiles2(getAccountId().orEmpty(), converting(callback, AccountProfile.List::class.java))

    @JvmStatic
    fun getDevice(callback: ZenrozaRequestCallback<AccountDevice>) =
        client.getDeviceAccount2(getAccountId().orEmpty(), deviceUid(), converting(callback, AccountDevice::class.java))

    @JvmStatic
    fun getDeviceProfiles(callback: ZenrozaRequestCallback<AccountDeviceProfile.List>) =
        client.getAccountDeviceProfile2(getAccountId().orEmpty(), deviceUid(), converting(callback, AccountDeviceProfile.List::class.java))

    /**
     * Links this device's user to the profile.
     */
    @JvmStatic
    fun registerDevice(profile: AccountProfile, callback: ZenrozaRequestCallback<AccountDevice.List>) {
        val post = AccountProfileDevicesPost().apply { mid = deviceUid() }
        client.postAccountProfileDevices2(getAccountId().orEmpty(), profile.id.toString(), post, converting(callback, AccountDevice.List::class.java))
    }

    private var signUpToken: TokenKey? = null

    /**
     * Gets the client token a new account is created with.
     */
    @JvmStatic
    fun prepareSignUp(callback: AccountFlow.SignUpCallback) =
        client.requestAccessTokenByGrant(AccessTokenRequest.GrantType.CLIENT_CREDENTIALS, onMain(object : ZenrozaRequestCallback<TokenKey?> {
            override fun onResponse(response: Response<TokenKey?>) {
                signUpToken = response.body()
                if (signUpToken != null) callback.onSignUpReady() else callback.onSignUpFailed()
            }

            override fun onHttpError(statusCode: Int) = callback.onSignUpFailed()

            override fun onFailure(throwable: Throwable) = callback.onSignUpError()
        }))

    /**
     * The parent in ProfileSession, from this kid's device.
     */
    @JvmStatic
    fun newAccountCreatePost() = AccountCreatePost().apply {
        name = ProfileSession.name
        email = ProfileSession.email
        password = ProfileSession.password?.trim()
        timezone = TimeZone.getDefault().id
        locale = Locale.getDefault().toLanguageTag()
        details = AccountCreatePost.Details().apply {
            source_os_version = Build.VERSION.RELEASE
            source_platform = "Android"
            source_touchpoint = "Kid Device"
        }
    }

    @JvmStatic
    fun createAccount(post: AccountCreatePost, callback: ZenrozaRequestCallback<AccountMe>) {
        val token = signUpToken ?: return callback.onError(IllegalStateException("no client token"))
        client.postAccountCreate2(token, post, onMain(callback) as ZenrozaRequestCallback<AccountMe?>)
    }

    /**
     * Logs the new account in through the account repository.
     */
    @JvmStatic
    fun login(email: String, password: String, callback: AccountFlow.LoginCallback) {
        MainScope().launch {
            when (app.appStateProvider.get().login(email, password)) {
                AccountStatus.VALID_CREDENTIALS -> callback.onLoggedIn()
                AccountStatus.INVALID_CREDENTIALS, AccountStatus.INVALID_USER -> callback.onLoginFailed()
                else -> callback.onLoginError()
            }
        }
    }

    @JvmStatic
    fun setCachedProfiles(profiles: AccountProfile.List?) {
        ProfileSession.profiles = profiles
    }

    @JvmStatic
    fun createProfile(post: ProfileCreatePost, callback: ZenrozaRequestCallback<Profile>) =
        client.postProfileCreate2(getAccountId().orEmpty(), post, onMain(callback))

    /**
     * The account's A/B surveys, which pick its experience bucket.
     */
    @JvmStatic
    fun getSurveys(callback: ZenrozaRequestCallback<Surveys.List>) =
        client.send(client.getService().getSurveys(getAccountId().orEmpty()), onMain(callback))

    /**
     * A null callback ignores the result.
     */
    @JvmStatic
    fun updateAccountDetails(details: AccountDetailsPut, callback: ZenrozaRequestCallback<Void>?) =
        client.send(client.getService().updateAccountDetails(getAccountId().orEmpty(), details), onMain(callback ?: object : ZenrozaRequestCallback<Void> {}))

    /**
     * An experiment's results; a null callback ignores the answer.
     */
    @JvmStatic
    fun postSurveyResults(results: SurveyResultsPost, callback: ZenrozaRequestCallback<Void>?) =
        client.send(client.getService().postSurveyResults(getAccountId().orEmpty(), results), onMain(callback ?: object : ZenrozaRequestCallback<Void> {}))

    /**
     * Keeps the profile as this device's, which sets the device up.
     */
    @JvmStatic
    fun addDevice(profile: AccountProfile) {
        MainScope().launch { setup.selectProfile(convert(profile, SetupProfile::class.java)!!) }
    }

    private val gson = Gson()

    /**
     * The older screens' models read the same JSON as the API client's.
     */
    private fun <T> convert(value: Any?, type: Class<T>): T? = value?.let { gson.fromJson(gson.toJsonTree(it), type) }

    /**
     * Hands a response on in the model class the older screens take, on the main thread as
     * Retrofit does on Android: the screens update their views from it.
     */
    private fun <S, T> converting(callback: ZenrozaRequestCallback<T>, type: Class<T>?) =
        object : ZenrozaRequestCallback<S> {
            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(response: Response<S>) = main.post {
                val body = if (type == null) response.body() as T? else convert(response.body(), type)
                callback.onSuccess(Response.success(body, response.raw()))
            }.let { }

            override fun onFailure(statusCode: Int) = main.post { callback.onFailure(statusCode) }.let { }

            override fun onError(throwable: Throwable) = main.post { callback.onError(throwable) }.let { }
        }

    @JvmStatic
    fun <T> onMain(callback: ZenrozaRequestCallback<T>): ZenrozaRequestCallback<T> = converting(callback, null)

    private val main = Handler(Looper.getMainLooper())
}
