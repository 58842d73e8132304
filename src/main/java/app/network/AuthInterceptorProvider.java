/*
 * Supplies one OkHttp interceptor that stamps each request with a bearer token, a User-Agent and a
 * form content type, for use with ApiClientFactory.createService. The token is the one given to
 * the constructor, and nothing in this class changes it.
 */
package app.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import client.ClientIdentification;

public class AuthInterceptorProvider {

    /**
     * This is created during field initialization, before the constructor runs. It reads
     * accessToken and userAgentSource only when a request passes through, so it sees the values
     * the constructor set.
     */
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();

            // header() replaces any existing value of each header, and the method and body are
            // copied over unchanged.
            Request requestWithAuth = originalRequest
                    .newBuilder()
                    .header("User-Agent", userAgentSource.getUserAgent())
                    .header("Content-type", "application/x-www-form-urlencoded")
                    .header("Authorization", "Bearer " + accessToken)
                    .method(originalRequest.method(), originalRequest.body())
                    .build();

            return chain.proceed(requestWithAuth);
        }
    };

    private String accessToken;
    private ClientIdentification userAgentSource;

    public AuthInterceptorProvider(String accessToken, ClientIdentification userAgentSource) {
        this.accessToken = accessToken;
        this.userAgentSource = userAgentSource;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

}
