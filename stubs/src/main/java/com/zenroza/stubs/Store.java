// Part of the local stand-in for the app's server: the in-memory state, OAuth clients, tokens and passwords.
package com.zenroza.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** All state of one server; every access goes through the server's lock. */
final class Store {

    /** An error answered as {"error": code, "error_description": text} with the given HTTP status. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        final Map<String, Object> extra = new LinkedHashMap<>();

        ApiError(int status, String code, String description) {
            super(description);
            this.status = status;
            this.code = code;
        }

        ApiError with(String key, Object value) {
            extra.put(key, value);
            return this;
        }
    }

    static final class Account {
        int id;
        String uid, email, name, locale, timezone, created, campaign, sourceTouchpoint;
        byte[] salt, hash;
        String tokenKey, tokenIv;
        int nextOrder = 1;
        boolean paid; // set only by a test's own call (LocalServer.setPaidPlanForTest)
    }

    static final class Token {
        String access, refresh, clientId;
        Account account; // null for a client-credentials token
        long expiresAt, refreshExpiresAt;
        String scope;
    }

    /** An authorization code or a one-time login code: single use, short-lived. */
    static final class Code {
        String code, clientId, redirectUri, scope;
        Account account;
        Integer profileId;
        long expiresAt;
        boolean used; // a one-time login code after its consume
    }

    static final class Profile {
        int id, order;
        Account account;
        String name, birthDate, gender, picture, created;
        JsonObject rules;
        String rulesModified;
    }

    static final class Device {
        int id, type;
        String uid, name, timezone, version, created, modified;
        Account account;
        JsonElement source;
        final List<String> userUids = new ArrayList<>();
        final Map<String, Profile> profileByUser = new LinkedHashMap<>();
        JsonObject details;
        int detailsId;
        boolean lockAndroidSettings, lockConfiguration;
        String settingsModified;
        final Map<String, JsonObject> panicByUser = new LinkedHashMap<>();
        final Map<String, Map<String, JsonObject>> optionsByUser = new HashMap<>();
        final Map<String, String> pushByUser = new HashMap<>();
        final Map<String, Map<String, JsonObject>> appsByUser = new HashMap<>();
        final Map<String, List<JsonObject>> eventsByKind = new HashMap<>();
        JsonArray safeNetworks; // null: the feature is off for this device
    }

    static final int TOKEN_SECONDS_DEFAULT = 3600;
    static final int REFRESH_SECONDS = 30 * 24 * 3600;
    static final int CODE_SECONDS = 600;
    static final int EVENTS_KEPT = 1000;

    private final SecureRandom random = new SecureRandom();
    final int tokenSeconds;

    /** client_id -> secret. Empty: any client is taken on first use and its secret pinned from then on. */
    final Map<String, String> clients = new HashMap<>();
    final boolean fixedClients;

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Token> byAccess = new HashMap<>();
    final Map<String, Token> byRefresh = new HashMap<>();
    final Map<String, Code> authCodes = new HashMap<>();
    final Map<String, Code> loginCodes = new HashMap<>();
    final Map<Integer, Profile> profiles = new LinkedHashMap<>();
    final Map<Integer, Device> devices = new LinkedHashMap<>();
    final Map<String, JsonObject> sites = new HashMap<>();
    final Map<String, List<JsonObject>> whitelist = new LinkedHashMap<>();

    int nextAccountId = 1001, nextProfileId = 2001, nextDeviceId = 3001, nextDetailsId = 4001;

    Store(int tokenSeconds, Map<String, String> fixedClients) {
        this.tokenSeconds = tokenSeconds > 0 ? tokenSeconds : TOKEN_SECONDS_DEFAULT;
        this.fixedClients = fixedClients != null && !fixedClients.isEmpty();
        if (this.fixedClients) clients.putAll(fixedClients);
    }

    // ---- ids, time, secrets

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String iso(long millis) {
        return Instant.ofEpochMilli(millis).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    byte[] hashPassword(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 20000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(Account a, String password) {
        a.salt = new byte[16];
        random.nextBytes(a.salt);
        a.hash = hashPassword(password, a.salt);
    }

    boolean passwordMatches(Account a, String password) {
        return password != null && MessageDigest.isEqual(a.hash, hashPassword(password, a.salt));
    }

    // ---- OAuth

    void checkClient(String clientId, String secret) {
        if (clientId == null || clientId.isEmpty() || secret == null || secret.isEmpty()) {
            throw new ApiError(401, "invalid_client", "client_id and client_secret are required");
        }
        String known = clients.get(clientId);
        if (known == null && !fixedClients) {
            clients.put(clientId, secret);
            return;
        }
        if (known == null || !MessageDigest.isEqual(known.getBytes(), secret.getBytes())) {
            throw new ApiError(401, "invalid_client", "unknown client or wrong client secret");
        }
    }

    Token issue(String clientId, Account account, String scope) {
        Token t = new Token();
        t.access = randomHex(20);
        t.clientId = clientId;
        t.account = account;
        t.scope = scope;
        t.expiresAt = now() + tokenSeconds * 1000L;
        byAccess.put(t.access, t);
        if (account != null) {
            t.refresh = randomHex(20);
            t.refreshExpiresAt = now() + REFRESH_SECONDS * 1000L;
            byRefresh.put(t.refresh, t);
        }
        return t;
    }

    /** The token behind an "Authorization: Bearer ..." header; 401 when missing, unknown or expired. */
    Token bearer(String header) {
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            throw new ApiError(401, "invalid_token", "a bearer token is required");
        }
        Token t = byAccess.get(header.substring(7).trim());
        if (t == null) throw new ApiError(401, "invalid_token", "unknown token");
        if (t.expiresAt <= now()) throw new ApiError(401, "invalid_token", "token expired");
        return t;
    }

    Code newCode(Map<String, Code> into, Account account, String clientId) {
        Code c = new Code();
        c.code = randomHex(16);
        c.account = account;
        c.clientId = clientId;
        c.expiresAt = now() + CODE_SECONDS * 1000L;
        into.put(c.code, c);
        return c;
    }

    /** Takes a code out of the map: it works once. Null when unknown, used or expired. */
    static Code consume(Map<String, Code> from, String code) {
        Code c = code == null ? null : from.remove(code);
        return c == null || c.used || c.expiresAt <= now() ? null : c;
    }

    // ---- lookups by path segment (the app sends ids in some places and uids in others)

    Account accountByEmail(String email) {
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email.trim())) return a;
        }
        return null;
    }

    Account account(String idOrUid) {
        for (Account a : accounts.values()) {
            if (String.valueOf(a.id).equals(idOrUid) || a.uid.equals(idOrUid)) return a;
        }
        throw new ApiError(404, "not_found", "no account " + idOrUid);
    }

    Device device(Account a, String idOrUid) {
        for (Device d : devices.values()) {
            if (d.account == a && (String.valueOf(d.id).equals(idOrUid) || d.uid.equals(idOrUid))) return d;
        }
        throw new ApiError(404, "not_found", "no device " + idOrUid + " in this account");
    }

    Profile profile(Account a, String id) {
        for (Profile p : profiles.values()) {
            if (p.account == a && String.valueOf(p.id).equals(id)) return p;
        }
        throw new ApiError(404, "not_found", "no profile " + id + " in this account");
    }

    List<Device> devicesOf(Account a) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices.values()) if (d.account == a) out.add(d);
        return out;
    }

    List<Profile> profilesOf(Account a) {
        List<Profile> out = new ArrayList<>();
        for (Profile p : profiles.values()) if (p.account == a) out.add(p);
        return out;
    }
}
