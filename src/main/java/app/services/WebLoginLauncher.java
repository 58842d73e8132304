/*
 * Opens the web app in a browser for the current parent profile. restart and reload both request
 * an authorization code from AccountManager. When the response body is non-null, the code and the
 * profile id are appended to the web app URL and handed to BrowserLauncher. The request is skipped
 * when there is no AccountManager or no profile with an id.
 */
package app.services;

import retrofit2.Response;

import android.text.TextUtils;

import accountauth.AccountSetupRepository;
import app.browser.BrowserLauncher;
import com.zenroza.qustodioapp.ZenrozaApp;
import account.AccountManager;
import zenroza.qustodioapp.api.network.model.AuthorizationCode;
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile;
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback;

public class WebLoginLauncher {

    /**
     * Static, so each construction overwrites it for all instances with the web app URL taken from
     * the app component.
     */
    private static String baseUrl = "";

    private AccountManager authApi;
    private final BrowserLauncher navigator;
    private final AccountSetupRepository session;

    public WebLoginLauncher(AccountManager authApi, BrowserLauncher navigator, AccountSetupRepository session) {
        this.authApi = authApi;
        this.navigator = navigator;
        this.session = session;

        baseUrl = ZenrozaApp.getInstance().getQinitComponent().getWebAppUrl();
    }

    public void restart() {
        requestAuthCode();
    }

    public void reload() {
        requestAuthCode();
    }

    private void fetchAuthCode(final LoginCallback callback) {
        if (authApi == null) {
            return;
        }

        AccountProfile parentProfile = session.getAccountState().getProfile();
        if (parentProfile == null || !parentProfile.hasId()) {
            return;
        }

        // Captured before the request, so the URL uses the profile that was current when the code
        // was requested even if the session changes meanwhile.
        final String profileId = Integer.toString(parentProfile.getId());
        authApi.getAuthorizationCode(new ZenrozaRequestCallback<AuthorizationCode>() {
            @Override
            public void onSuccess(Response<AuthorizationCode> res) {
                AuthorizationCode authCode = res.body();

                if (authCode != null) {
                    openProfile(authCode.code, profileId, null);
                } else {
                    notifyFailure(null);
                }
            }

            @Override
            public void onFailure(int status) {
                notifyFailure(null);
            }

            @Override
            public void onError(Throwable ex) {
                notifyFailure(null);
            }
        });
    }

    private void requestAuthCode() {
        fetchAuthCode(null);
    }

    private void openUrl(String url) {
        navigator.open(url);
    }

    private void openProfile(String authCode, String profileId, LoginCallback callback) {
        // An empty or null code stops here without opening anything or reporting failure.
        if (TextUtils.isEmpty(authCode)) {
            return;
        }

        // Example: base B, code "x1" and profile 42 give B?code=x1#/profiles/42, with the profile
        // path placed in the fragment after the query.
        String url = baseUrl + "?code=" + authCode + "#/profiles/" + profileId;
        if (!TextUtils.isEmpty(url)) {
            if (callback != null) callback.onSuccess();
            openUrl(url);
        }
    }

    /**
     * Does nothing when the callback is null.
     */
    private void notifyFailure(LoginCallback callback) {
        if (callback != null) callback.onFailure();
    }

    public interface LoginCallback {
        void onSuccess();
        void onFailure();
    }
}
