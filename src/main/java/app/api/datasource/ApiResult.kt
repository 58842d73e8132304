/*
 * Result type for API calls: Success wraps data, and ApiError subtypes extend ApiResult<Nothing>,
 * so with out variance they fit any ApiResult<R>.
 */
package app.api.datasource

sealed class ApiResult<out R> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    sealed class ApiError : ApiResult<Nothing>() {
        data class ServerError(val httpErrorCode: Int) : ApiError()
        data class ClientError(val httpErrorCode: Int) : ApiError()
        object NetworkError : ApiError()
        object NotLoggedIn : ApiError()
        object MissingCredentials : ApiError()
    }
}
