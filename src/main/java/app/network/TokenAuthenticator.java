/*
 * Reacts to 401 responses by refreshing the access token with the session's refresh token, saving
 * the new token and retrying the failed request with it. asAuthenticator exposes this as an OkHttp
 * Authenticator for ApiClientFactory.createService. The refresh goes through getService, whose
 * client has no authenticator, so a 401 on the refresh does not come back here.
 */
package app.network;

import retrofit2.Call;

import api.session.SessionCredentials;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.io.IOException;

import zenroza.qustodioapp.api.network.model.TokenKey;

import client.ClientIdentification;

public class TokenAuthenticator {

    private final String clientId;
    private final String clientSecret;

    private final SessionCredentials session;
    private final ApiClientFactory clientFactory;
    private final ClientIdentification userAgentProvider;

    public TokenAuthenticator(ApiClientFactory clientFactory, SessionCredentials session, ClientIdentification userAgentProvider) {
        this.clientFactory = clientFactory;
        this.session = session;
        this.userAgentProvider = userAgentProvider;
        // The client id and secret are read once here, so later changes to them in the session are
        // not picked up.
        this.clientId = session.getClientId();
        this.clientSecret = session.getClientSecret();
    }

    private Request buildAuthorizedRequest(Response response, String accessToken) {
        return response.request()
                .newBuilder()
                .header("User-Agent", userAgentProvider.getUserAgent())
                .header("Authorization", "Bearer " + accessToken)
                .build();
    }

    /**
     * Returning null tells OkHttp to stop and hand the original response to the caller, which
     * happens for every code except 401.
     */
    private Request authenticate(Route route, Response response) throws IOException {
        if (response.code() == 401) {
            return refreshToken(response);
        }
        return null;
    }

    private Request refreshToken(Response response) {
        AccountApi accountApi = clientFactory.getService(AccountApi.class);
        if (accountApi != null) {
            Call<TokenKey> refreshTokenRequest =
                    accountApi.refreshAccessToken(clientId, clientSecret,
                                    "refresh_token",
                                    session.getRefreshToken());
            try {
                // Runs synchronously on the thread that received the 401 and blocks it until the
                // refresh answers.
                retrofit2.Response<TokenKey> tokenResponse = refreshTokenRequest.execute();
                if (tokenResponse.code() == 200) {
                    TokenKey token = tokenResponse.body();
                    if (token != null) {
                        // The token is saved before the retry is built, so later requests that
                        // read the session get the new token.
                        session.saveToken(token);
                        return buildAuthorizedRequest(response, token.getAccessToken());
                    }
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    public Authenticator asAuthenticator() {
        return this::authenticate;
    }

}
