/*
 * Runs callback-based, authenticated API requests as suspend calls and reduces each outcome to an
 * ApiResult with no payload. safeApiCall moves to the IO dispatcher and checks connectivity. It
 * then reads the account and device ids, and only after that hands both ids and an ApiCallCallback
 * to the caller's request function. The callback turns a success, an HTTP error code or a thrown
 * error into the matching ApiResult and resumes the suspended caller.
 */
package app.api.datasource

import accountauth.AccountRepository
import app.setup.DeviceStateChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import errors.ErrorClassifier

abstract class ApiDataSource(
    private val accountRepository: AccountRepository,
    private val service: DeviceStateChecker,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Executes some API call.
     */
    suspend fun <T> safeApiCall(request: ((accountUid: String, deviceUid: String, ZenrozaRequestCallback<T>) -> Unit)): ApiResult<Unit> =
        withContext(ioDispatcher) {
            // The request must invoke exactly one callback method, exactly once: no call leaves
            // the caller suspended forever, and a second call throws IllegalStateException.
            suspendCoroutine { continuation ->
                val callback = ApiCallCallback<T>(continuation)

                with(accountRepository) {
                    val accountUid = authRepository.account.displayUid
                    val deviceUid = setupRepository.getAccountState().device?.uid

                    // Connectivity is checked before credentials, so an offline device with no
                    // device id still takes the first branch.
                    when {
                        !service.isNetworkConnected() ->
                            continuation.resume(ApiResult.ApiError.NotLoggedIn)

                        // A null or empty id on either side resumes immediately and request is
                        // never called.
                        accountUid == null || accountUid.isEmpty() ||
                        deviceUid == null || deviceUid.isEmpty() ->
                            continuation.resume(ApiResult.ApiError.MissingCredentials)

                        else ->
                            request(
                                accountUid,
                                deviceUid,
                                callback
                            )
                    }
                }
            }
        }

    private class ApiCallCallback<T>(
        private val continuation: Continuation<ApiResult<Unit>>
    ) : ZenrozaRequestCallback<T> {

        override fun onHttpError(httpErrorCode: Int) {
            val result = when {
                // Codes the classifier accepts become ClientError; every other code, whatever its
                // range, becomes ServerError.
                ErrorClassifier.isClientError(httpErrorCode) ->
                    ApiResult.ApiError.ClientError(httpErrorCode)

                else ->
                    ApiResult.ApiError.ServerError(httpErrorCode)
            }
            continuation.resume(result)
        }

        /**
         * The response body is dropped, so success carries only Unit.
         */
        override fun onSuccess(response: Response<T>) {
            continuation.resume(ApiResult.Success(Unit))
        }

        override fun onError(throwable: Throwable) {
            // Any throwable maps to NetworkError and the throwable itself is discarded.
            continuation.resume(ApiResult.ApiError.NetworkError)
        }
    }
}
