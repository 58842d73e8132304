package app.push

import accountauth.AccountAuthenticationRepository
import accountauth.AccountSetupRepository
import android.util.Log
import api.session.ApiClient
import app.di.Injector
import com.zenroza.qustodioapp.utils.AppSettings
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import zenroza.qustodioapp.api.network.model.RegisterPushPost
import javax.inject.Inject

/**
 * Registers a push token with the server for this account, device and kid profile. A successful
 * FCM registration is remembered, so the start-up registration is not repeated.
 */
class PushRegistrar private constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var accountAuthenticationRepository: AccountAuthenticationRepository

    @Inject
    lateinit var accountSetupRepository: AccountSetupRepository

    @Inject
    lateinit var preferences: AppSettings

    fun sendToken(token: String, providerName: String) {
        val accountId = accountAuthenticationRepository.account.displayId
        val accountState = accountSetupRepository.getAccountState()
        val deviceUid = accountState.device?.uid
        val profileId = accountState.profile?.id
        if (accountId == null || deviceUid == null || profileId == null) {
            Log.w(TAG, "Push token not sent: the device is not set up")
            return
        }
        val post = RegisterPushPost().apply {
            platform = providerName
            registration_id = token
        }
        apiClient.getService()
            .registerPush(accountId, deviceUid, profileId.toString(), post)
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        if (providerName == FCM) preferences.isRegisteredForMessagingFcm = true
                    } else {
                        Log.e(TAG, "Push registration failed: HTTP ${response.code()}")
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.e(TAG, "Push registration failed", t)
                }
            })
    }

    companion object {
        private val TAG = PushRegistrar::class.java.simpleName
        private const val FCM = "FCM"

        fun create(): PushRegistrar = PushRegistrar().also { Injector.component.inject(it) }
    }
}
