/*
 * Builds Retrofit services, each on a fresh OkHttp client with 30-second connect, read and write
 * timeouts and a lenient Gson converter. getService uses the base URL given at construction and a
 * plain client that adds the User-Agent from ClientIdentification. createService instead takes a
 * base URL, an interceptor and an authenticator from the caller. TokenAuthenticator refreshes
 * tokens through the plain path, so that call does not pass through its own authenticator.
 */
package app.network;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import client.ClientIdentification;

public class ApiClientFactory {
    private String baseUrl;
    private ClientIdentification userAgentProvider;

    public ApiClientFactory(String baseUrl, ClientIdentification userAgentProvider) {
        this.baseUrl = baseUrl;
        this.userAgentProvider = userAgentProvider;
    }

    private void customizeBuilder(OkHttpClient.Builder builder) {

    }

    /**
     * Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names or
     * single-quoted strings.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .setLenient()
                .create();
    }

    private GsonConverterFactory createConverterFactory() {
        return GsonConverterFactory.create(createGson());
    }

    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // Adds the User-Agent header to every request made on the plain client.
        builder.addInterceptor(this::userAgentInterceptor);
        customizeBuilder(builder);
        return builder.build();
    }

    // Returns null unless both the interceptor and the authenticator are given
    private OkHttpClient createAuthClient(Interceptor interceptor,
                                          Authenticator authenticator) {
        if (interceptor != null && authenticator != null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            // Only the supplied interceptor is added here, not userAgentInterceptor, so any
            // User-Agent on these requests comes from that interceptor.
            builder.addInterceptor(interceptor);
            customizeBuilder(builder);
            // OkHttp consults the authenticator when a response asks for credentials, such as a
            // 401.
            builder.authenticator(authenticator);
            return builder.build();
        }
        return null;
    }

    /**
     * Each call creates a new OkHttpClient, so services built separately share no connection pool
     * or dispatcher.
     */
    private Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient())
                .addConverterFactory(createConverterFactory())
                .build();
    }

    private Retrofit buildRetrofitWith(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(createConverterFactory())
                .build();
    }

    private Retrofit buildDefaultRetrofit() {
        return buildRetrofit(baseUrl);
    }

    /**
     * addHeader appends instead of replacing, so if a request already has a User-Agent a second
     * value is added next to it.
     */
    private Response userAgentInterceptor(Interceptor.Chain chain) throws IOException {
        return chain.proceed(
                chain
                        .request()
                        .newBuilder()
                        .addHeader("User-Agent", userAgentProvider.getUserAgent())
                        .build()
        );
    }

    public <S> S createService(Class<S> serviceClass, Interceptor interceptor,
                               Authenticator authenticator, String baseUrl) {
        return buildRetrofitWith(baseUrl, createAuthClient(interceptor, authenticator)).create(serviceClass);
    }

    /**
     * A new Retrofit and client are built on every call, so callers that want one instance should
     * keep the returned service.
     */
    public <S> S getService(Class<S> serviceClass) {
        return buildDefaultRetrofit().create(serviceClass);
    }

}
