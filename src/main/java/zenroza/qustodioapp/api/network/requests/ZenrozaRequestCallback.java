package zenroza.qustodioapp.api.network.requests;

import retrofit2.Response;

/**
 * Outcome of a request sent by ApiClient, which calls onSuccess, onFailure(int) or onError(Throwable)
 * once. Each of those passes on to its other name, so a callback overrides whichever it uses.
 */
public interface ZenrozaRequestCallback<T> {

    default void onSuccess(Response<T> response) {
        onResponse(response);
    }

    default void onResponse(Response<T> response) {
    }

    /**
     * A response with an HTTP error status.
     */
    default void onFailure(int statusCode) {
        onHttpError(statusCode);
    }

    default void onHttpError(int statusCode) {
        onError(statusCode);
    }

    default void onError(int statusCode) {
    }

    /**
     * No response: the request could not be sent or its body could not be read.
     */
    default void onError(Throwable throwable) {
        onFailure(throwable);
    }

    default void onFailure(Throwable throwable) {
    }
}
