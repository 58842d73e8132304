package api.session;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import crypto.CryptoManager;
import storage.PreferencesStore;
import store.AccountSetupStore;
import zenroza.qustodioapp.api.network.model.TokenKey;

/**
 * The app's OAuth client and the session's tokens. The tokens are kept under "SessionToken",
 * encrypted with the key of CryptoManager when that key is in use (Base64, NO_WRAP).
 */
public class SessionCredentials {

    private final String clientId;
    private final String clientSecret;
    private final CryptoManager cryptoManager;
    private final PreferencesStore preferences;

    public SessionCredentials(PreferencesStore preferences, String clientId, String clientSecret, CryptoManager cryptoManager) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.cryptoManager = cryptoManager;
        this.preferences = preferences;
    }

    /**
     * The tokens as stored now: the upgrade at start moves an older install's tokens into the store
     * after the graph has made this session.
     */
    private AccountSetupStore<TokenKey> store() {
        return new AccountSetupStore<>(preferences, "SessionToken", TokenKey.class);
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public synchronized String getAccessToken() {
        return read(store().getValue().getAccessToken());
    }

    public synchronized String getRefreshToken() {
        return read(store().getValue().getRefreshToken());
    }

    /**
     * Keeps the token pair; null forgets it.
     */
    public synchronized void setTokenKey(TokenKey tokenKey) {
        if (tokenKey == null) {
            clear();
            return;
        }
        if (!cryptoManager.getAlreadySetup()) {
            cryptoManager.setup();
        }
        AccountSetupStore<TokenKey> store = store();
        TokenKey stored = store.getValue();
        stored.setAccessToken(write(tokenKey.getAccessToken()));
        stored.setRefreshToken(write(tokenKey.getRefreshToken()));
        store.save();
    }

    public void saveToken(TokenKey tokenKey) {
        setTokenKey(tokenKey);
    }

    public synchronized void clear() {
        store().reset();
    }

    private String write(String token) {
        if (token.isEmpty() || !cryptoManager.getEncryptKeyUsed()) {
            return token;
        }
        return Base64.encodeToString(cryptoManager.encrypt(token.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private String read(String token) {
        if (token.isEmpty() || !cryptoManager.getEncryptKeyUsed()) {
            return token;
        }
        return new String(cryptoManager.decrypt(Base64.decode(token, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
