// Part of the local stand-in for the app's server: the endpoints the app calls and the work behind them.
package com.zenroza.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.zenroza.stubs.Store.Account;
import com.zenroza.stubs.Store.ApiError;
import com.zenroza.stubs.Store.Code;
import com.zenroza.stubs.Store.Device;
import com.zenroza.stubs.Store.Profile;
import com.zenroza.stubs.Store.Token;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/** Routes and handlers. Paths are matched without the /v1 or /v2 prefix and without a trailing slash. */
final class Endpoints {

    /** One request as the handlers see it; params are the path segments matched by "*". */
    static final class Req {
        final String method;
        final List<String> params = new ArrayList<>();
        final Map<String, String> query;
        final Function<String, String> header;
        final String body;

        Req(String method, Map<String, String> query, Function<String, String> header, String body) {
            this.method = method;
            this.query = query;
            this.header = header;
            this.body = body;
        }

        String p(int i) {
            return params.get(i);
        }

        JsonElement json() {
            if (body == null || body.isBlank()) throw new ApiError(400, "invalid_request", "a JSON body is required");
            try {
                return JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw new ApiError(400, "invalid_request", "the body is not JSON");
            }
        }

        JsonObject object() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new ApiError(400, "invalid_request", "a JSON object is required");
            return e.getAsJsonObject();
        }

        /** Form fields (the OAuth calls), or a flat JSON object sent in their place. */
        Map<String, String> fields() {
            Map<String, String> out = new HashMap<>();
            if (body == null || body.isBlank()) return out;
            if (body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : object().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) out.put(e.getKey(), e.getValue().getAsString());
                }
                return out;
            }
            return parseForm(body);
        }
    }

    /** A status and a JSON body (null body: none). */
    record Reply(int status, JsonElement body) { }

    interface Handler {
        Reply handle(Req r);
    }

    private record Route(String method, String[] pattern, Handler handler) { }

    /** The feature codes the app knows (FeatureToggle); only these are available on the free plan. */
    static final List<String> FEATURES = List.of(
            "web_category_block", "web_category_alert", "web_blocked_alert", "web_block_unsupported_browser",
            "web_block_unknown_websites", "web_enforce_safe_search", "web_domain_exceptions_block",
            "web_domain_exceptions_alert", "app_block", "app_quotas", "app_alert_new_apps", "daily_limits",
            "daily_limits_alert_quota_reached", "restricted_times", "time_rules_pause_internet",
            "time_rules_extra_time", "time_rules_multi_device_rules", "location_monitoring", "location_place_alerts",
            "calls_monitoring", "calls_block", "panic_button", "youtube_monitoring", "youtube_app_block",
            "multi_parent_support", "routines_block", "routine_content_filtering", "threat_alerts_search");
    static final List<String> FREE_FEATURES = List.of(
            "web_category_block", "web_category_alert", "web_blocked_alert", "web_block_unsupported_browser",
            "web_block_unknown_websites", "web_enforce_safe_search", "web_domain_exceptions_block",
            "web_domain_exceptions_alert", "daily_limits", "daily_limits_alert_quota_reached");
    static final int MAX_DEVICES = 1;
    static final int MAX_PROFILES = 1;
    static final int PAID_MAX_DEVICES = 5;
    static final int PAID_MAX_PROFILES = 5;
    static final int MAX_LOG_DAYS = 3;
    /** Rules sections a PUT may replace, and the feature each one needs. */
    static final Map<String, String> RULE_SECTIONS = Map.of(
            "web", "web_category_block", "unsupported_browsers", "web_block_unsupported_browser",
            "time_restrictions", "daily_limits", "app_rules", "app_block", "call_sms_monitoring", "calls_monitoring",
            "location", "location_monitoring", "panic", "panic_button");

    private final Store s;
    private final List<Route> routes = new ArrayList<>();

    /** For tests only (LocalServer.setPaidPlanForTest). */
    void setPaid(String email) {
        Account a = s.accountByEmail(email);
        if (a == null) throw new IllegalArgumentException("no account " + email);
        a.paid = true;
    }

    Endpoints(Store store) {
        this.s = store;
        on("POST", "oauth2/access_token", r -> token(r, false));
        on("POST", "oauth2/external/*/access_token", r -> token(r, true));
        on("POST", "authentication/authorization-code", this::authorizationCode);
        on("POST", "authentication/one-time-codes", this::createLoginCode);
        on("POST", "authentication/one-time-codes/consume", this::consumeLoginCode);
        on("POST", "authentication/auto-onboarding", this::autoOnboarding);

        on("POST", "accounts", this::createAccount);
        on("GET", "accounts/me", r -> ok(accountMe(user(r).account)));
        on("GET", "accounts/*/license", r -> ok(license(owned(r, r.p(0)))));
        on("GET", "accounts/*/features", r -> ok(features(owned(r, r.p(0)))));
        on("GET", "accounts/*/surveys", r -> { owned(r, r.p(0)); return ok(new JsonArray()); }); // no survey running
        on("PUT", "accounts/*", this::updateAccount);

        on("GET", "accounts/*/devices", this::listDevices);
        on("POST", "accounts/*/devices", this::createDevice);
        on("GET", "accounts/*/devices/*", r -> ok(deviceJson(device(r))));
        on("PUT", "accounts/*/devices/*", this::replaceDevice);
        on("DELETE", "accounts/*/devices/*", this::deleteDevice);
        on("POST", "accounts/*/devices/*/details", this::deviceDetails);
        on("GET", "accounts/*/devices/*/settings/platform", r -> ok(platformJson(device(r))));
        on("PUT", "accounts/*/devices/*/settings/platform", this::putPlatform);
        on("POST", "accounts/*/devices/*/panic-mode", this::panicMode);
        on("POST", "accounts/*/devices/*/version", this::version);
        on("GET", "accounts/*/devices/*/rules", this::deviceRules);
        on("GET", "accounts/*/devices/*/profiles", this::deviceProfiles);
        on("GET", "accounts/*/devices/*/safe-networks/settings", this::safeNetworks);
        on("PUT", "accounts/*/devices/*/safe-networks/settings", this::putSafeNetworks);

        on("POST", "accounts/*/devices/*/users/*/events", this::usageEvents);
        on("POST", "accounts/*/devices/*/users/*/application_metadata", r -> store(r, "application_metadata"));
        on("POST", "accounts/*/devices/*/users/*/social_metadata", r -> store(r, "social_metadata"));
        on("POST", "accounts/*/devices/*/users/*/social_events", r -> store(r, "social_events"));
        on("POST", "accounts/*/devices/*/users/*/safe_networks_event", this::safeNetworkEvents);
        on("POST", "accounts/*/devices/*/users/*/pushnotifications", this::registerPush);
        on("POST", "accounts/*/devices/*/users/*/options", this::options);
        on("PATCH", "installed-apps/accounts/*/devices/*/users/*/metadata", this::installedApps);
        on("GET", "installed-apps/accounts/*/devices/*/users/*/metadata", this::listInstalledApps);

        on("GET", "accounts/*/profiles", this::listProfiles);
        on("POST", "accounts/*/profiles", this::createProfile);
        on("POST", "accounts/*/profiles/*/devices", this::linkDevice);
        on("PUT", "accounts/*/profiles/*/rules", this::putRules);
        on("GET", "accounts/*/profiles/*/summary/percentage", this::usageSummary);

        on("GET", "sites", this::site);
        on("PUT", "sites", this::putSite);
        on("GET", "download/app-blocking-whitelist", this::whitelist);
        on("PUT", "download/app-blocking-whitelist", this::putWhitelist);
    }

    private void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern.split("/"), h));
    }

    /** Finds the handler for a path (segments already decoded) and runs it; 404/405 when none fits. */
    Reply dispatch(String method, List<String> segments, Req r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            List<String> params = match(route.pattern, segments);
            if (params == null) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            r.params.addAll(params);
            return route.handler.handle(r);
        }
        if (pathKnown) throw new ApiError(405, "method_not_allowed", method + " is not served here");
        throw new ApiError(404, "not_found", "no such endpoint");
    }

    private static List<String> match(String[] pattern, List<String> segs) {
        if (pattern.length != segs.size()) return null;
        List<String> params = new ArrayList<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("*")) {
                if (segs.get(i).isEmpty()) return null;
                params.add(segs.get(i));
            } else if (!pattern[i].equals(segs.get(i))) {
                return null;
            }
        }
        return params;
    }

    // ---- helpers

    static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    static Reply created(JsonElement body) {
        return new Reply(201, body);
    }

    static Reply noContent() {
        return new Reply(204, null);
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String required(String value, String name) {
        if (value == null || value.isBlank()) throw new ApiError(400, "invalid_request", name + " is required");
        return value;
    }

    static Integer integer(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null) return null;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "invalid_request", key + " must be a number");
        }
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            JsonElement e = v == null ? JsonNull.INSTANCE
                    : v instanceof JsonElement je ? je
                    : v instanceof Number n ? new JsonPrimitive(n)
                    : v instanceof Boolean b ? new JsonPrimitive(b)
                    : new JsonPrimitive(v.toString());
            o.add((String) keyValues[i], e);
        }
        return o;
    }

    private Token anyToken(Req r) {
        return s.bearer(r.header.apply("Authorization"));
    }

    /** A token that belongs to a user; a client-credentials token gets 403. */
    private Token user(Req r) {
        Token t = anyToken(r);
        if (t.account == null) throw new ApiError(403, "user_token_required", "this call needs a user's token");
        return t;
    }

    /** The account in the path, which the token's user must own. */
    private Account owned(Req r, String idOrUid) {
        Token t = user(r);
        Account a = s.account(idOrUid);
        if (a != t.account) throw new ApiError(403, "forbidden", "the token belongs to another account");
        return a;
    }

    private Device device(Req r) {
        return s.device(owned(r, r.p(0)), r.p(1));
    }

    // ---- OAuth and codes

    private Reply token(Req r, boolean external) {
        Map<String, String> f = r.fields();
        String grant = required(f.get("grant_type"), "grant_type");
        String clientId = f.get("client_id");
        s.checkClient(clientId, f.get("client_secret"));
        Token t;
        switch (grant) {
            case "password" -> {
                String email = required(f.get("username"), "username");
                String password = required(f.get("password"), "password");
                Account a = s.accountByEmail(email);
                if (a == null || !s.passwordMatches(a, password)) {
                    throw new ApiError(401, "invalid_grant", "wrong email or password");
                }
                t = s.issue(clientId, a, "user");
            }
            case "client_credentials" -> t = s.issue(clientId, null, "client");
            case "refresh_token" -> {
                Token old = s.byRefresh.get(required(f.get("refresh_token"), "refresh_token"));
                if (old == null || old.refreshExpiresAt <= Store.now() || !old.clientId.equals(clientId)) {
                    throw new ApiError(401, "invalid_grant", "unknown, expired or foreign refresh token");
                }
                t = s.issue(clientId, old.account, old.scope);
            }
            case "authorization_code" -> {
                Code c = Store.consume(s.authCodes, required(f.get("code"), "code"));
                if (c == null) {
                    throw new ApiError(external ? 400 : 401, "invalid_grant", "unknown, used or expired code");
                }
                // Through the external path the code stands for the provider's assertion, so its client is not checked.
                if (!external && c.clientId != null && !c.clientId.equals(clientId)) {
                    throw new ApiError(401, "invalid_grant", "the code was issued to another client");
                }
                t = s.issue(clientId, c.account, c.scope == null ? "user" : c.scope);
            }
            default -> throw new ApiError(400, "unsupported_grant_type", "grant_type " + grant + " is not supported");
        }
        return ok(tokenJson(t));
    }

    private JsonObject tokenJson(Token t) {
        JsonObject o = obj("access_token", t.access, "token_type", "Bearer",
                "expires_in", Math.max(0, (t.expiresAt - Store.now()) / 1000), "scope", t.scope);
        if (t.refresh != null) o.addProperty("refresh_token", t.refresh);
        return o;
    }

    private Reply authorizationCode(Req r) {
        Token t = user(r);
        JsonObject b = r.object();
        Code c = s.newCode(s.authCodes, t.account, required(str(b, "client_id"), "client_id"));
        c.redirectUri = str(b, "redirect_uri");
        c.scope = str(b, "scope");
        return ok(obj("code", c.code));
    }

    /** A one-time login code for the caller's account, optionally for one of its profiles. */
    private Reply createLoginCode(Req r) {
        Token t = user(r);
        Integer profileId = null;
        if (r.body != null && !r.body.isBlank()) {
            profileId = integer(r.object(), "profile_id");
            if (profileId != null) s.profile(t.account, String.valueOf(profileId));
        }
        Code c = s.newCode(s.loginCodes, t.account, t.clientId);
        c.profileId = profileId;
        return created(obj("token", c.code, "expires_in", Store.CODE_SECONDS));
    }

    private Reply consumeLoginCode(Req r) {
        Token caller = anyToken(r);
        JsonObject b = r.object();
        Code c = s.loginCodes.get(required(str(b, "onboarding_token"), "onboarding_token"));
        if (c == null) throw new ApiError(404, "not_found", "unknown one-time code");
        if (c.used) throw new ApiError(409, "already_used", "the one-time code was used");
        if (c.expiresAt <= Store.now()) throw new ApiError(410, "expired", "the one-time code has expired");
        c.used = true;
        String clientId = str(b, "client_id") != null ? str(b, "client_id") : caller.clientId;
        Token t = s.issue(clientId, c.account, "user");
        return ok(obj("token_uid", s.randomHex(8), "access_token", t.access, "refresh_token", t.refresh,
                "profile_id", c.profileId == null ? null : String.valueOf(c.profileId)));
    }

    /** Trades a one-time login code for an authorization code of the calling client. */
    private Reply autoOnboarding(Req r) {
        Token caller = anyToken(r);
        Code login = Store.consume(s.loginCodes, required(str(r.object(), "token"), "token"));
        if (login == null) throw new ApiError(400, "invalid_grant", "unknown, used or expired one-time code");
        Code c = s.newCode(s.authCodes, login.account, caller.clientId);
        c.scope = "user";
        return ok(obj("code", c.code));
    }

    // ---- accounts, licence, features

    private Reply createAccount(Req r) {
        anyToken(r);
        JsonObject b = r.object();
        String name = required(str(b, "name"), "name").trim();
        String email = required(str(b, "email"), "email").trim();
        String password = str(b, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "invalid_email", "not an email address");
        if (password == null || password.length() < 8) {
            throw new ApiError(400, "invalid_password", "the password needs at least 8 characters");
        }
        if (s.accountByEmail(email) != null) throw new ApiError(409, "email_exists", "an account with this email exists");
        Account a = new Account();
        a.id = s.nextAccountId++;
        a.uid = s.randomHex(16);
        a.name = name;
        a.email = email;
        a.locale = str(b, "locale") == null ? "en" : str(b, "locale");
        a.timezone = str(b, "timezone") == null ? "UTC" : str(b, "timezone");
        a.campaign = str(b, "license"); // kept, but the plan stays free whatever it says
        a.created = Store.iso(Store.now());
        a.tokenKey = s.randomHex(16);
        a.tokenIv = s.randomHex(16);
        s.setPassword(a, password);
        s.accounts.put(a.id, a);
        return created(accountMe(a));
    }

    static JsonObject accountMe(Account a) {
        return obj("id", a.id, "uid", a.uid, "email", a.email, "name", a.name, "surname", "", "locale", a.locale,
                "timezone", a.timezone, "created", a.created, "master_account_id", 0,
                "token_key", obj("key", a.tokenKey, "init_vector", a.tokenIv));
    }

    private Reply updateAccount(Req r) {
        Account a = owned(r, r.p(0));
        String touchpoint = str(r.json().getAsJsonObject(), "source_touchpoint");
        if (touchpoint != null) a.sourceTouchpoint = touchpoint;
        return noContent();
    }

    /** The free plan unless a test's own call set the account paid: no flag, campaign or setting makes it paid. */
    static JsonObject license(Account a) {
        if (a.paid) {
            return obj("id", 2, "name", "Premium", "description", "Paid plan", "type", "LICENSE_PREMIUM",
                    "license_sub_type", "premium", "start_date", a.created, "end_date", null, "enabled", 1, "trial", false,
                    "max_devices", PAID_MAX_DEVICES, "max_profiles", PAID_MAX_PROFILES, "max_log_days", 30,
                    "show_conversion_elements", false);
        }
        return obj("id", 1, "name", "Free", "description", "Free plan", "type", "LICENSE_FREE", "license_sub_type", "free",
                "start_date", a.created, "end_date", null, "enabled", 1, "trial", false,
                "max_devices", MAX_DEVICES, "max_profiles", MAX_PROFILES, "max_log_days", MAX_LOG_DAYS,
                "show_conversion_elements", true);
    }

    static JsonObject features(Account a) {
        JsonObject map = new JsonObject();
        for (String code : FEATURES) map.addProperty(code, a.paid || FREE_FEATURES.contains(code) ? "Available" : "RequiresUpgrade");
        return obj("features", map);
    }

    // ---- devices

    private Reply listDevices(Req r) {
        JsonArray out = new JsonArray();
        for (Device d : s.devicesOf(owned(r, r.p(0)))) out.add(deviceJson(d));
        return ok(out);
    }

    private Device sameName(Account a, String name, Device except) {
        for (Device d : s.devicesOf(a)) {
            if (d != except && d.name.trim().equalsIgnoreCase(name.trim())) return d;
        }
        return null;
    }

    private Reply createDevice(Req r) {
        Account a = owned(r, r.p(0));
        JsonObject b = r.object();
        String name = required(str(b, "name"), "name").trim();
        Device existing = sameName(a, name, null);
        if (existing != null) {
            throw new ApiError(409, "device_exists", "a device with this name is registered").with("uid", existing.uid);
        }
        int maxDevices = a.paid ? PAID_MAX_DEVICES : MAX_DEVICES;
        if (s.devicesOf(a).size() >= maxDevices) {
            throw new ApiError(402, "max_devices", "the plan allows " + maxDevices + " device(s)").with("max_devices", maxDevices);
        }
        Device d = new Device();
        d.id = s.nextDeviceId++;
        d.uid = s.randomHex(16);
        d.account = a;
        d.created = d.modified = Store.iso(Store.now());
        applyDevice(d, b, name);
        JsonElement users = b.get("users");
        if (users != null && users.isJsonArray()) {
            for (JsonElement u : users.getAsJsonArray()) {
                if (!u.isJsonObject()) continue;
                JsonObject uo = u.getAsJsonObject();
                String uid = str(uo, "uid") != null ? str(uo, "uid") : str(uo, "user_uid") != null ? str(uo, "user_uid") : str(uo, "id");
                if (uid != null && !d.userUids.contains(uid)) d.userUids.add(uid);
            }
        }
        if (d.userUids.isEmpty()) d.userUids.add("1");
        s.devices.put(d.id, d);
        return created(deviceJson(d));
    }

    private void applyDevice(Device d, JsonObject b, String name) {
        d.name = name;
        d.timezone = str(b, "timezone") != null ? str(b, "timezone") : d.timezone;
        d.version = str(b, "version") != null ? str(b, "version") : d.version;
        Integer type = str(b, "type") != null && str(b, "type").matches("-?\\d+(\\.0+)?") ? integer(b, "type") : null;
        d.type = type != null ? type : d.type == 0 ? 2 : d.type;
        if (b.has("source")) d.source = b.get("source");
    }

    /** Replaces name, type, timezone, version and source; id, uid and profile links stay. */
    private Reply replaceDevice(Req r) {
        Device d = device(r);
        JsonObject b = r.object();
        String name = required(str(b, "name"), "name").trim();
        Device other = sameName(d.account, name, d);
        if (other != null) throw new ApiError(409, "device_exists", "a device with this name is registered").with("uid", other.uid);
        applyDevice(d, b, name);
        d.modified = Store.iso(Store.now());
        return ok(deviceJson(d));
    }

    private Reply deleteDevice(Req r) {
        Device d = device(r);
        s.devices.remove(d.id);
        return noContent();
    }

    static JsonObject deviceJson(Device d) {
        JsonArray users = new JsonArray();
        for (String u : d.userUids) users.add(obj("name", "user", "uid", u));
        return obj("id", d.id, "uid", d.uid, "name", d.name, "enabled", 1, "timezone", d.timezone, "version", d.version,
                "type", d.type, "users", users, "source", d.source, "created", d.created, "modified", d.modified);
    }

    private Reply deviceDetails(Req r) {
        Device d = device(r);
        JsonObject b = r.object();
        JsonObject details = new JsonObject();
        for (String k : List.of("build_version", "model", "os_version")) details.addProperty(k, str(b, k));
        if (d.detailsId == 0) d.detailsId = s.nextDetailsId++;
        d.details = details;
        return ok(obj("id", d.detailsId));
    }

    static JsonObject platformJson(Device d) {
        return obj("lock_android_settings", d.lockAndroidSettings, "lock_zenroza_configuration", d.lockConfiguration,
                "modified", d.settingsModified == null ? d.created : d.settingsModified);
    }

    private Reply putPlatform(Req r) {
        Device d = device(r);
        JsonObject b = r.object();
        if (b.has("lock_android_settings")) d.lockAndroidSettings = b.get("lock_android_settings").getAsBoolean();
        if (b.has("lock_zenroza_configuration")) d.lockConfiguration = b.get("lock_zenroza_configuration").getAsBoolean();
        d.settingsModified = Store.iso(Store.now());
        return ok(platformJson(d));
    }

    private Reply panicMode(Req r) {
        Device d = device(r);
        JsonObject b = r.object();
        Integer status = integer(b, "status");
        if (status == null || (status != 0 && status != 1)) throw new ApiError(400, "invalid_request", "status must be 0 or 1");
        String user = str(b, "uid") == null ? "1" : str(b, "uid").replaceAll("\\.0+$", "");
        String modified = str(b, "modified") != null ? str(b, "modified") : Store.iso(Store.now());
        d.panicByUser.put(user, obj("status", status == 1, "modified", modified));
        return noContent();
    }

    private Reply version(Req r) {
        Device d = device(r);
        JsonObject b = r.object();
        for (String k : List.of("version", "version_name", "app_version")) {
            if (str(b, k) != null) {
                d.version = str(b, k);
                break;
            }
        }
        keep(d, "version", b);
        return noContent();
    }

    private Reply deviceProfiles(Req r) {
        Device d = device(r);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Profile> e : d.profileByUser.entrySet()) {
            out.add(obj("user_uid", userNumber(e.getKey()), "profile", profileJson(e.getValue())));
        }
        return ok(out);
    }

    private static int userNumber(String uid) {
        try {
            return Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- rules

    static JsonObject defaultRules(Profile p) {
        JsonObject web = obj("is_report_blocked_sites", true, "is_allow_unknown_sites", true, "is_category_list", false,
                "is_domain_list", false, "is_safe_search", false, "categories", new JsonArray(), "domains", new JsonObject());
        JsonObject time = obj("is_daily_limit", false, "is_multi_devices", false, "is_lock_computer", false,
                "is_report_alerts", false, "is_weekend_quota", false, "is_weekdays_quota", false,
                "is_lock_navigation", false, "time_ranges", null, "quotas", null);
        JsonObject holder = obj("name", p.account.name, "contact", p.account.email, "type", "EMAIL", "status", "VERIFIED");
        return obj("priority", 1, "enabled", 1, "web", web, "time_restrictions", time,
                "app_rules", obj("is_application_list", false, "application_list", new JsonArray()),
                "unsupported_browsers", obj("is_blocked_unsupported_browsers", false, "browsers_list", new JsonArray()),
                "call_sms_monitoring", obj("enabled", false, "incoming_calls_block", false, "outgoing_calls_block", false,
                        "incoming_sms_block", false, "monitor_sms_content", false, "contact_block", new JsonArray()),
                "location", obj("enabled", false, "location_update_frequency", 0),
                "panic", obj("mode", 0, "contacts", new JsonArray(), "account_holder", holder),
                "is_social_inspection", false, "is_monitor_people", false, "is_monitor_words", false,
                "is_alert_new_contacts", false, "contacts", new JsonArray());
    }

    /** The rules tree of a device: one rules set per linked profile, one user entry per device user. */
    static JsonObject rules(Device d) {
        JsonObject rules = new JsonObject();
        JsonObject users = new JsonObject();
        String timestamp = d.modified;
        List<String> userUids = new ArrayList<>(d.userUids);
        for (String u : d.profileByUser.keySet()) if (!userUids.contains(u)) userUids.add(u);
        for (String u : userUids) {
            Profile p = d.profileByUser.get(u);
            JsonObject panic = d.panicByUser.get(u);
            JsonObject status = obj("panic_button", panic == null ? obj("status", false, "modified", null) : panic);
            JsonObject user = obj("id", userNumber(u), "uid", u, "name", "user", "status", status, "created", d.created);
            if (p != null) {
                String key = "profile_" + p.id;
                JsonObject set = p.rules.deepCopy();
                set.addProperty("account", p.account.id);
                set.addProperty("profile", p.id);
                set.addProperty("update_time", p.rulesModified);
                rules.add(key, set);
                user.addProperty("profile_id", p.id);
                user.addProperty("profile_name", p.name);
                user.addProperty("rules", key);
                if (p.rulesModified.compareTo(timestamp) > 0) timestamp = p.rulesModified;
            } else {
                user.addProperty("profile_id", -1);
                user.addProperty("profile_name", "");
                user.addProperty("rules", "");
            }
            if (panic != null && str(panic, "modified") != null && str(panic, "modified").compareTo(timestamp) > 0) {
                timestamp = str(panic, "modified");
            }
            users.add(u, user);
        }
        return obj("uid", d.uid, "timestamp", timestamp, "default_policy", "allow", "settings", new JsonObject(),
                "rules", rules, "users", users);
    }

    /** The device's rules; 304 with no body while DEVICE-POLICY-TIMESTAMP names the rules' current timestamp. */
    private Reply deviceRules(Req r) {
        JsonObject rules = rules(device(r));
        String known = r.header.apply("DEVICE-POLICY-TIMESTAMP");
        if (known != null && known.equals(str(rules, "timestamp"))) return new Reply(304, null);
        return ok(rules);
    }

    /** Replaces whole sections of a profile's rules; a section whose feature the plan lacks gets 402. */
    private Reply putRules(Req r) {
        Account a = owned(r, r.p(0));
        Profile p = s.profile(a, r.p(1));
        JsonObject b = r.object();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            String feature = RULE_SECTIONS.get(e.getKey());
            if (feature == null || !e.getValue().isJsonObject()) {
                throw new ApiError(400, "invalid_request", "unknown rules section " + e.getKey());
            }
            JsonElement ranges = e.getValue().getAsJsonObject().get("time_ranges");
            if (e.getKey().equals("time_restrictions") && ranges != null && !ranges.isJsonNull()) feature = "restricted_times";
            if (!a.paid && !FREE_FEATURES.contains(feature)) {
                throw new ApiError(402, "feature_requires_upgrade", feature + " is not in the free plan").with("feature", feature);
            }
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) p.rules.add(e.getKey(), e.getValue());
        // Timestamps count whole seconds: a change within the second of the last one (of these rules or of the
        // rules timestamp of a device they apply to: its own changes and its panic button's) still gets a later
        // one, or a device holding the last one would be told nothing changed.
        long last = Instant.parse(p.rulesModified).toEpochMilli();
        for (Device d : s.devicesOf(a)) {
            if (d.profileByUser.containsValue(p)) last = Math.max(last, Instant.parse(str(rules(d), "timestamp")).toEpochMilli());
        }
        p.rulesModified = Store.iso(Math.max(Store.now(), last + 1000));
        JsonObject out = p.rules.deepCopy();
        out.addProperty("update_time", p.rulesModified);
        return ok(out);
    }

    // ---- profiles

    private Reply listProfiles(Req r) {
        JsonArray out = new JsonArray();
        for (Profile p : s.profilesOf(owned(r, r.p(0)))) out.add(profileJson(p));
        return ok(out);
    }

    private Reply createProfile(Req r) {
        Account a = owned(r, r.p(0));
        JsonObject b = r.object();
        String name = required(str(b, "name"), "name").trim();
        for (Profile p : s.profilesOf(a)) {
            if (p.name.equalsIgnoreCase(name)) throw new ApiError(409, "name_exists", "a profile with this name exists");
        }
        int maxProfiles = a.paid ? PAID_MAX_PROFILES : MAX_PROFILES;
        if (s.profilesOf(a).size() >= maxProfiles) {
            throw new ApiError(402, "max_profiles", "the plan allows " + maxProfiles + " profile(s)").with("max_profiles", maxProfiles);
        }
        Profile p = new Profile();
        p.id = s.nextProfileId++;
        p.account = a;
        p.name = name;
        p.birthDate = str(b, "birth_date");
        p.gender = str(b, "gender");
        p.picture = str(b, "picture");
        p.order = a.nextOrder++;
        p.created = p.rulesModified = Store.iso(Store.now());
        p.rules = defaultRules(p);
        s.profiles.put(p.id, p);
        return created(profileJson(p));
    }

    JsonObject profileJson(Profile p) {
        String lastSeen = null;
        for (Device d : s.devicesOf(p.account)) {
            if (d.profileByUser.containsValue(p) && (lastSeen == null || d.modified.compareTo(lastSeen) > 0)) lastSeen = d.modified;
        }
        JsonObject events = obj("count", 0, "start_date", null, "end_date", null);
        return obj("id", p.id, "account_id", p.account.id, "name", p.name, "birth_date", p.birthDate, "gender", p.gender,
                "picture", p.picture, "order", p.order,
                "status", obj("is_online", false, "last_seen", lastSeen, "questionable_events", events));
    }

    /** Links a device user to the profile (a device user has one profile); answers the profile's devices. */
    private Reply linkDevice(Req r) {
        Account a = owned(r, r.p(0));
        Profile p = s.profile(a, r.p(1));
        JsonObject b = r.object();
        Device d = s.device(a, required(str(b, "mid"), "mid"));
        String user = str(b, "user_uid") == null ? "1" : str(b, "user_uid").replaceAll("\\.0+$", "");
        if (!d.userUids.contains(user)) d.userUids.add(user);
        d.profileByUser.put(user, p);
        d.modified = Store.iso(Store.now());
        JsonArray out = new JsonArray();
        for (Device x : s.devicesOf(a)) if (x.profileByUser.containsValue(p)) out.add(deviceJson(x));
        return ok(out);
    }

    // ---- reports from the device

    private static void keep(Device d, String kind, JsonElement body) {
        List<JsonObject> list = d.eventsByKind.computeIfAbsent(kind, k -> new ArrayList<>());
        list.add(obj("received", Store.now(), "body", body));
        if (list.size() > Store.EVENTS_KEPT) list.remove(0);
    }

    private Reply store(Req r, String kind) {
        Device d = device(r);
        keep(d, kind + "/" + r.p(2), r.json());
        return noContent();
    }

    private Reply usageEvents(Req r) {
        Device d = device(r);
        JsonElement body = r.json();
        keep(d, "events/" + r.p(2), body);
        List<JsonObject> items = new ArrayList<>();
        usageItems(body, items);
        int count = body.isJsonArray() ? body.getAsJsonArray().size() : 1;
        return ok(obj("received", count, "usage_items", items.size(), "timestamp", Store.iso(Store.now())));
    }

    private Reply safeNetworkEvents(Req r) {
        Device d = device(r);
        JsonObject b = r.object();
        if (!b.has("safe_network_list") || !b.get("safe_network_list").isJsonArray()) {
            throw new ApiError(400, "invalid_request", "safe_network_list is required");
        }
        keep(d, "safe_networks_event/" + r.p(2), b);
        return noContent();
    }

    private Reply registerPush(Req r) {
        Device d = device(r);
        JsonObject b = r.object();
        d.pushByUser.put(r.p(2), required(str(b, "registration_id"), "registration_id"));
        return noContent();
    }

    /**
     * Custom key/values of a device user. The body may be an object of key -> value (stored), an array
     * of keys (read), or an array of {key, value}; {"keys": ...} around either is taken too. Answers
     * the entries named in the request.
     */
    private Reply options(Req r) {
        Device d = device(r);
        Map<String, JsonObject> stored = d.optionsByUser.computeIfAbsent(r.p(2), k -> new LinkedHashMap<>());
        JsonElement b = r.json();
        if (b.isJsonObject() && b.getAsJsonObject().size() == 1 && b.getAsJsonObject().has("keys")) b = b.getAsJsonObject().get("keys");
        String now = Store.iso(Store.now());
        List<String> asked = new ArrayList<>();
        if (b.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject().entrySet()) {
                String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                stored.put(e.getKey(), obj("key", e.getKey(), "value", value, "modified", now));
                asked.add(e.getKey());
            }
        } else if (b.isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray()) {
                if (e.isJsonPrimitive()) {
                    asked.add(e.getAsString());
                } else if (e.isJsonObject() && str(e.getAsJsonObject(), "key") != null) {
                    String key = str(e.getAsJsonObject(), "key");
                    stored.put(key, obj("key", key, "value", str(e.getAsJsonObject(), "value"), "modified", now));
                    asked.add(key);
                }
            }
        } else {
            throw new ApiError(400, "invalid_request", "options need an object or an array");
        }
        JsonArray out = new JsonArray();
        for (String k : asked) if (stored.containsKey(k)) out.add(stored.get(k));
        return ok(out);
    }

    private Reply installedApps(Req r) {
        Device d = device(r);
        JsonObject b = r.object();
        Map<String, JsonObject> apps = d.appsByUser.computeIfAbsent(r.p(2), k -> new LinkedHashMap<>());
        for (String part : List.of("remove", "set")) {
            JsonElement list = b.get(part);
            if (list == null || list.isJsonNull()) continue;
            if (!list.isJsonArray()) throw new ApiError(400, "invalid_request", part + " must be an array");
            for (JsonElement e : list.getAsJsonArray()) {
                String pkg = e.isJsonObject() ? str(e.getAsJsonObject(), "package_name") : null;
                if (pkg == null) throw new ApiError(400, "invalid_request", "every app needs a package_name");
                if (part.equals("set")) apps.put(pkg, e.getAsJsonObject());
                else apps.remove(pkg);
            }
        }
        keep(d, "installed_apps_trigger/" + r.p(2), new JsonPrimitive(String.valueOf(r.query.get("trigger"))));
        return noContent();
    }

    private Reply listInstalledApps(Req r) {
        Device d = device(r);
        JsonArray out = new JsonArray();
        for (JsonObject app : d.appsByUser.getOrDefault(r.p(2), Map.of()).values()) out.add(app);
        return ok(out);
    }

    // ---- usage summary

    /**
     * Collects app-usage items from a posted events body: objects with a package name (package_name,
     * name_package or package) and a time (minutes, or seconds / duration / elapsed in seconds).
     */
    static void usageItems(JsonElement e, List<JsonObject> out) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) usageItems(x, out);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String pkg = firstStr(o, "package_name", "name_package", "package");
            Double minutes = null;
            String m = firstStr(o, "minutes");
            String sec = firstStr(o, "seconds", "duration", "elapsed");
            try {
                if (m != null) minutes = Double.parseDouble(m);
                else if (sec != null) minutes = Double.parseDouble(sec) / 60.0;
            } catch (NumberFormatException ignored) {
                minutes = null;
            }
            if (pkg != null && minutes != null) {
                out.add(o);
            } else {
                for (Map.Entry<String, JsonElement> x : o.entrySet()) usageItems(x.getValue(), out);
            }
        }
    }

    static String firstStr(JsonObject o, String... keys) {
        for (String k : keys) if (str(o, k) != null) return str(o, k);
        return null;
    }

    /** The date of a usage item: "date" (yyyy-MM-dd...), else "timestamp" / "start" (epoch s or ms), else when received. */
    static LocalDate itemDate(JsonObject item, long received) {
        String date = firstStr(item, "date");
        if (date != null && date.length() >= 10) {
            try {
                return LocalDate.parse(date.substring(0, 10));
            } catch (RuntimeException ignored) {
                // falls through to the timestamp
            }
        }
        String ts = firstStr(item, "timestamp", "start");
        long millis = received;
        if (ts != null) {
            try {
                double v = Double.parseDouble(ts);
                millis = v < 1e11 ? (long) (v * 1000) : (long) v;
            } catch (NumberFormatException ignored) {
                millis = received;
            }
        }
        return Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate();
    }

    /**
     * Minutes per app over the profile's devices between min_date and max_date (inclusive, yyyy-MM-dd).
     * Items that name no type or platform count as app usage on Android (type 301, platform 2).
     */
    private Reply usageSummary(Req r) {
        Account a = owned(r, r.p(0));
        Profile p = s.profile(a, r.p(1));
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate min, max;
        try {
            min = r.query.get("min_date") == null ? today : LocalDate.parse(r.query.get("min_date"));
            max = r.query.get("max_date") == null ? today : LocalDate.parse(r.query.get("max_date"));
        } catch (RuntimeException e) {
            throw new ApiError(400, "invalid_request", "min_date and max_date are yyyy-MM-dd");
        }
        Map<String, JsonObject> byApp = new LinkedHashMap<>();
        double total = 0;
        for (Device d : s.devicesOf(a)) {
            for (Map.Entry<String, Profile> link : d.profileByUser.entrySet()) {
                if (link.getValue() != p) continue;
                for (JsonObject ev : d.eventsByKind.getOrDefault("events/" + link.getKey(), List.of())) {
                    long received = ev.get("received").getAsLong();
                    List<JsonObject> items = new ArrayList<>();
                    usageItems(ev.get("body"), items);
                    for (JsonObject it : items) {
                        LocalDate day = itemDate(it, received);
                        if (day.isBefore(min) || day.isAfter(max)) continue;
                        String m = firstStr(it, "minutes");
                        double minutes = m != null ? Double.parseDouble(m) : Double.parseDouble(firstStr(it, "seconds", "duration", "elapsed")) / 60.0;
                        String pkg = firstStr(it, "package_name", "name_package", "package");
                        int type = str(it, "type") == null ? 301 : integer(it, "type");
                        int platform = str(it, "platform") == null ? 2 : integer(it, "platform");
                        String key = pkg + "|" + type + "|" + platform;
                        JsonObject row = byApp.computeIfAbsent(key, k -> obj("name_package", pkg,
                                "name_app", firstStr(it, "name_app", "app_name", "name"), "minutes", 0.0,
                                "type", type, "platform", platform));
                        row.addProperty("minutes", row.get("minutes").getAsDouble() + minutes);
                        total += minutes;
                    }
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>(byApp.values());
        rows.sort((x, y) -> Double.compare(y.get("minutes").getAsDouble(), x.get("minutes").getAsDouble()));
        JsonArray items = new JsonArray();
        for (JsonObject row : rows) {
            double minutes = row.get("minutes").getAsDouble();
            row.addProperty("minutes", (int) Math.round(minutes));
            row.addProperty("percentage", total == 0 ? 0 : Math.round(minutes * 1000 / total) / 10.0);
            items.add(row);
        }
        return ok(obj("date", max.toString(), "min_date", min.toString(), "max_date", max.toString(),
                "total_minutes", (int) Math.round(total), "items", items));
    }

    // ---- safe networks

    private Reply safeNetworks(Req r) {
        Device d = device(r);
        if (d.safeNetworks == null) throw new ApiError(412, "feature_disabled", "safe networks are off for this device");
        return ok(obj("networks", d.safeNetworks.deepCopy()));
    }

    private Reply putSafeNetworks(Req r) {
        Device d = device(r);
        JsonElement networks = r.object().get("networks");
        if (networks == null || !networks.isJsonArray()) throw new ApiError(400, "invalid_request", "networks must be an array");
        JsonArray clean = new JsonArray();
        for (JsonElement e : networks.getAsJsonArray()) {
            if (!e.isJsonObject()) throw new ApiError(400, "invalid_request", "every network is an object");
            JsonObject n = e.getAsJsonObject();
            String url = required(str(n, "url"), "url");
            Integer code = integer(n, "expected_status_code");
            JsonElement match = n.has("expected_content_match") ? n.get("expected_content_match") : new JsonArray();
            clean.add(obj("url", url, "expected_status_code", code == null ? 200 : code, "expected_content_match", match));
        }
        d.safeNetworks = clean;
        return ok(obj("networks", clean.deepCopy()));
    }

    // ---- sites and whitelist

    /** The entry for a host or for the nearest parent domain that has one. */
    private Reply site(Req r) {
        anyToken(r);
        String host = required(r.query.get("host"), "host").toLowerCase(Locale.ROOT);
        JsonObject entry = null;
        String matched = host;
        for (String h = host; h != null; h = h.contains(".") ? h.substring(h.indexOf('.') + 1) : null) {
            if (s.sites.containsKey(h)) {
                entry = s.sites.get(h);
                matched = h;
                break;
            }
        }
        JsonArray engine = entry == null ? new JsonArray() : entry.getAsJsonArray("categories").deepCopy();
        JsonArray manual = entry == null ? new JsonArray() : entry.getAsJsonArray("manual_categories").deepCopy();
        JsonArray all = manual.deepCopy();
        for (JsonElement c : engine) if (!all.contains(c)) all.add(c);
        boolean manualOnly = entry != null && entry.get("manual_only").getAsBoolean();
        JsonObject classification = obj("hostname", matched, "categories", manualOnly ? manual : all,
                "engine_categories", engine, "manual_categories", manual, "manual_only", manualOnly);
        return ok(obj("ignored_site", flag(entry, "ignored_site"), "whitelisted", flag(entry, "whitelisted"),
                "blacklisted", flag(entry, "blacklisted"), "ssl_manually_inserted", flag(entry, "ssl_manually_inserted"),
                "classification", classification));
    }

    private static boolean flag(JsonObject entry, String key) {
        return entry != null && entry.get(key).getAsBoolean();
    }

    private Reply putSite(Req r) {
        user(r);
        String host = required(r.query.get("host"), "host").toLowerCase(Locale.ROOT);
        JsonObject b = r.object();
        JsonObject entry = new JsonObject();
        for (String k : List.of("categories", "manual_categories")) {
            JsonArray list = new JsonArray();
            JsonElement given = b.get(k);
            if (given != null && !given.isJsonNull()) {
                if (!given.isJsonArray()) throw new ApiError(400, "invalid_request", k + " must be an array of numbers");
                for (JsonElement c : given.getAsJsonArray()) list.add(c.getAsInt());
            }
            entry.add(k, list);
        }
        for (String k : List.of("ignored_site", "whitelisted", "blacklisted", "ssl_manually_inserted", "manual_only")) {
            entry.addProperty(k, b.has(k) && b.get(k).getAsBoolean());
        }
        s.sites.put(host, entry);
        return site(r);
    }

    /** The tenant's whitelist (all tenants when none is named), filtered by platform when one is given. */
    private Reply whitelist(Req r) {
        if (r.header.apply("Authorization") != null) anyToken(r);
        String tenant = r.query.get("tenant");
        String platform = r.query.get("platform");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : s.whitelist.entrySet()) {
            if (tenant != null && !tenant.equals(e.getKey())) continue;
            for (JsonObject app : e.getValue()) {
                if (platform == null || platform.equals(app.get("platform").getAsString())) out.add(app);
            }
        }
        return ok(out);
    }

    private Reply putWhitelist(Req r) {
        user(r);
        String tenant = required(r.query.get("tenant"), "tenant");
        JsonElement b = r.json();
        if (!b.isJsonArray()) throw new ApiError(400, "invalid_request", "a JSON array of {name, platform} is required");
        Map<String, JsonObject> old = new HashMap<>();
        for (JsonObject app : s.whitelist.getOrDefault(tenant, List.of())) old.put(app.get("name").getAsString() + "|" + app.get("platform"), app);
        String now = Store.iso(Store.now());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray()) {
            if (!e.isJsonObject()) throw new ApiError(400, "invalid_request", "every entry is an object");
            String name = required(str(e.getAsJsonObject(), "name"), "name");
            Integer platform = integer(e.getAsJsonObject(), "platform");
            int pl = platform == null ? 2 : platform;
            JsonObject before = old.get(name + "|" + pl);
            list.add(obj("name", name, "platform", pl, "created", before == null ? now : str(before, "created"), "modified", now));
        }
        s.whitelist.put(tenant, list);
        return whitelist(r);
    }

    static List<String> split(String path) {
        List<String> segs = new ArrayList<>(Arrays.asList(path.split("/", -1)));
        segs.removeIf(String::isEmpty);
        return segs;
    }
}
