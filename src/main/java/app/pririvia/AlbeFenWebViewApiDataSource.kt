/*
 * Fetches an authorization code by wrapping the callback-based ApiClient call in a suspending
 * function that runs on the IO dispatcher. The request body carries the caller's client id and
 * redirect URI, and its scope is fixed to "kid". Each callback resumes the continuation once. A
 * non-null code becomes Success. A null body or code, an error, or a failure status all become
 * Failure(Unit), so callers cannot tell these causes apart.
 */
package app.pririvia

import api.session.ApiClient
import app.coroutines.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Response
import kotlin.coroutines.resume
import zenroza.qustodioapp.api.network.model.AuthorizationCode
import zenroza.qustodioapp.api.network.model.AuthorizationCodePost
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback

class AlbeFenWebViewApiDataSource(
    private val apiClient: ApiClient,
    private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun getAuthorizationCode(clientId: String, redirectUri: String): Result<String> =
        withContext(ioDispatcher) {
            suspendCancellableCoroutine { continuation ->
                val post = AuthorizationCodePost().apply {
                    client_id = clientId
                    this.redirect_uri = redirectUri
                    this.scope = "kid"
                }
                apiClient.postAuthorizationCode2(
                    post,
                    object : ZenrozaRequestCallback<AuthorizationCode> {
                        override fun onSuccess(response: Response<AuthorizationCode>) {
                            val code = response.body()?.code
                            if (code != null) {
                                continuation.resume(Result.Success(code))
                            } else {
                                continuation.resume(Result.Failure(Unit))
                            }
                        }

                        override fun onError(cause: Throwable) {
                            continuation.resume(Result.Failure(Unit))
                        }

                        // statusCode is never inspected, so every failure status produces the same
                        // Failure(Unit).
                        override fun onFailure(statusCode: Int) {
                            continuation.resume(Result.Failure(Unit))
                        }
                    }
                )
            }
        }
}
