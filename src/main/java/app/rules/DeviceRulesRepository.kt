/*
 * Wraps the callback-based getRules2 call in a suspend function. Every outcome becomes a Result.
 */
package app.rules

import api.session.ApiClient
import app.coroutines.Result
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import zenroza.qustodioapp.api.network.model.rules.DeviceRules
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback

class DeviceRulesRepository(private val apiClient: ApiClient) {
    suspend fun fetchRules(
        accountId: String,
        deviceId: String,
        policyTimestamp: String
    ): Result<DeviceRules> = suspendCoroutine { continuation ->
        apiClient.getRules2(accountId, deviceId, policyTimestamp, object : ZenrozaRequestCallback<DeviceRules> {
            override fun onSuccess(response: Response<DeviceRules>) {
                // A successful response with no body still counts as a Failure carrying Unit.
                response.body()?.let {
                    continuation.resume(Result.Success(it))
                } ?: continuation.resume(Result.Failure(Unit))
            }

            override fun onHttpError(statusCode: Int) {
                // HTTP errors carry their status code, while transport errors carry only Unit.
                // Callers can therefore tell the two apart.
                continuation.resume(Result.Failure(statusCode))
            }

            override fun onError(throwable: Throwable) {
                continuation.resume(Result.Failure(Unit))
            }

        })
    }

}
