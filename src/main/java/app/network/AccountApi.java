/*
 * Declares the HTTP endpoints of the account service as a Retrofit interface. Each method maps an
 * HTTP verb, a path template and a body or form fields to a Call, and nothing is sent until the
 * caller executes or enqueues that Call. ApiClientFactory turns the interface into a live service,
 * and its Gson converter serializes the @Body objects and parses the typed responses. Call<Void>
 * methods declare no response type. Most routes hang off accounts/{account}/devices/{machine},
 * some with users/{user} added, so callers need those identifiers first. The oauth2 methods return
 * the TokenKey whose access token AuthInterceptorProvider and TokenAuthenticator later send as a
 * bearer header.
 */
package app.network;

import retrofit2.Call;

import retrofit2.http.Body;
import zenroza.qustodioapp.api.network.model.AccountDetailsPut;
import zenroza.qustodioapp.api.network.model.Surveys;
import zenroza.qustodioapp.api.network.model.SurveyResultsPost;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import zenroza.qustodioapp.api.network.model.AccountCreatePost;
import zenroza.qustodioapp.api.network.model.AccountDevicePost;
import zenroza.qustodioapp.api.network.model.AccountDeviceProfile;
import zenroza.qustodioapp.api.network.model.AccountDeviceSettingsPlatform;
import zenroza.qustodioapp.api.network.model.AccountMe;
import zenroza.qustodioapp.api.network.model.AccountProfileDevicesPost;
import zenroza.qustodioapp.api.network.model.ApplicationMetadataRequest;
import zenroza.qustodioapp.api.network.model.AuthorizationCode;
import zenroza.qustodioapp.api.network.model.AuthorizationCodePost;
import zenroza.qustodioapp.api.network.model.ConsumeTokenRequest;
import zenroza.qustodioapp.api.network.model.ConsumeTokenResponse;
import zenroza.qustodioapp.api.network.model.DeviceDetails;
import zenroza.qustodioapp.api.network.model.DeviceDetailsPost;
import zenroza.qustodioapp.api.network.model.DownloadAppBlockingWhitelist;
import zenroza.qustodioapp.api.network.model.PanicModeStatus;
import zenroza.qustodioapp.api.network.model.Profile;
import zenroza.qustodioapp.api.network.model.ProfileCreatePost;
import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult;
import zenroza.qustodioapp.api.network.model.RegisterPushPost;
import zenroza.qustodioapp.api.network.model.SocialEventRequest;
import zenroza.qustodioapp.api.network.model.SocialProfileMetadataRequest;
import zenroza.qustodioapp.api.network.model.TokenKey;
import zenroza.qustodioapp.api.network.model.UsagesInfo;
import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice;
import zenroza.qustodioapp.api.network.model.accountsetup.AccountFeatures;
import zenroza.qustodioapp.api.network.model.accountsetup.AccountLicense;
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile;
import zenroza.qustodioapp.api.network.model.installedapps.ReportInstalledAppsRequest;
import zenroza.qustodioapp.api.network.model.response.Site;
import zenroza.qustodioapp.api.network.model.rules.DeviceRules;
import zenroza.qustodioapp.api.network.model.ixdelia.LanroDorEvents;
import zenroza.qustodioapp.api.network.model.ixdelia.IxdeLiaSettings;
import zenroza.qustodioapp.api.network.requests.UsageInfoRequest;
import zenroza.qustodioapp.api.network.requests.UsageInfoResponse;
import zenroza.qustodioapp.api.network.requests.VersionRequest;

public interface AccountApi {


    /**
     * Uses the same URL and body as sendUsageEvents, but parses the reply into UsageInfoResponse,
     * so use this one when the caller needs what the server sends back.
     */
    @POST("accounts/{account_uid}/devices/{machine_id}/users/{user_id}/events")
    Call<UsageInfoResponse> reportUsageEvents(
            @Path("account_uid") String accountId,
            @Path("machine_id") String deviceId,
            @Path("user_id") String kid,
            @Body UsageInfoRequest usage);

    /**
     * Posts the same events as reportUsageEvents but declares no response type, so the caller only
     * gets the status code.
     */
    @POST("accounts/{account_uid}/devices/{machine_id}/users/{user_id}/events")
    Call<Void> sendUsageEvents(
            @Path("account_uid") String accountId,
            @Path("machine_id") String deviceId,
            @Path("user_id") String kid,
            @Body UsageInfoRequest usage);


    /**
     * Sends application metadata for one user on one device, and all three path values are needed
     * to build the URL.
     */
    @POST("accounts/{account_uid}/devices/{machine_id}/users/{user_id}/application_metadata")
    Call<Void> reportApplicationMetadata(
            @Path("account_uid") String accountId,
            @Path("machine_id") String deviceId,
            @Path("user_id") String kid,
            @Body ApplicationMetadataRequest request);

    /**
     * Social profile metadata and social events (next method) go to separate sub-resources under
     * the same user path.
     */
    @POST("accounts/{account_uid}/devices/{machine_id}/users/{user_id}/social_metadata")
    Call<Void> reportSocialMetadata(
            @Path("account_uid") String accountId,
            @Path("machine_id") String deviceId,
            @Path("user_id") String kid,
            @Body SocialProfileMetadataRequest request);

    /**
     * Posts a batch of social events and, like the other user-scoped reports, has no response body
     * type.
     */
    @POST("accounts/{account_uid}/devices/{machine_id}/users/{user_id}/social_events")
    Call<Void> reportSocialEvents(
            @Path("account_uid") String accountId,
            @Path("machine_id") String deviceId,
            @Path("user_id") String kid,
            @Body SocialEventRequest request);

    /**
     * Registers this user on this device for push notifications with the data in RegisterPushPost.
     */
    @POST("accounts/{account_id}/devices/{machine_id}/users/{user_id}/pushnotifications")
    Call<Void> registerPush(
            @Path("account_id") String accountId,
            @Path("machine_id") String deviceId,
            @Path("user_id") String kid,
            @Body RegisterPushPost pushPost);

    /**
     * Despite the get prefix this is a POST, because the wanted keys travel in the body. The body
     * is typed as Object, so the converter serializes whatever value the caller passes, such as a
     * list or a map.
     */
    @POST("accounts/{account_id}/devices/{machine_id}/users/{userUid}/options")
    Call<ZenrozaDeviceCustomKeyValueResult.List> getUserOptions(
            @Path("account_id") String accountId,
            @Path("machine_id") String deviceId,
            @Path("userUid") String kid,
            @Body Object keys);


    /**
     * Fetches a single device of the account by its machine id.
     */
    @GET("accounts/{account_id}/devices/{machine_id}")
    Call<AccountDevice> getDevice(
            @Path("account_id") String accountId,
            @Path("machine_id") String deviceId);


    /**
     * Registers a new device under the account and returns the created AccountDevice.
     */
    @POST("accounts/{account_id}/devices")
    Call<AccountDevice> createDevice(@Path("account_id") String accountId, @Body AccountDevicePost post);

    /**
     * Reads the surveys for the account, and postSurveyResults sends answers to the same path with
     * POST.
     */
    @GET("accounts/{account_id}/surveys")
    Call<Surveys.List> getSurveys(@Path("account_id") String accountId);

    @POST("accounts/{account_id}/surveys")
    Call<Void> postSurveyResults(@Path("account_id") String accountId, @Body SurveyResultsPost results);

    /**
     * Sends the account details with PUT on the account root, and the reply has no body type.
     */
    @PUT("accounts/{account_id}")
    Call<Void> updateAccountDetails(@Path("account_id") String accountId, @Body AccountDetailsPut details);

    /**
     * Removes the device from the account, and the reply has no body type.
     */
    @DELETE("accounts/{account_id}/devices/{machine_id}")
    Call<Void> deleteDevice(@Path("account_id") String accountId, @Path("machine_id") String deviceId);

    /**
     * Posts device details and returns the DeviceDetails parsed from the reply.
     */
    @POST("accounts/{account_id}/devices/{machine_id}/details")
    Call<DeviceDetails> updateDeviceDetails(
            @Path("account_id") String accountId,
            @Path("machine_id") String deviceId,
            @Body DeviceDetailsPost detailsPost);

    /**
     * The PUT here and the GET below share the settings/platform path and the
     * AccountDeviceSettingsPlatform type, so a value that was read can be changed and sent back.
     */
    @PUT("accounts/{account_id}/devices/{machine_id}/settings/platform")
    Call<AccountDeviceSettingsPlatform> updateDeviceSettingsPlatform(
            @Path("account_id") String accountId,
            @Path("machine_id") String deviceId,
            @Body AccountDeviceSettingsPlatform platform);

    @GET("accounts/{account_id}/devices/{machine_id}/settings/platform")
    Call<AccountDeviceSettingsPlatform> getDeviceSettingsPlatform(
            @Path("account_id") String accountId,
            @Path("machine_id") String deviceId);

    /**
     * Lists every device of the account, and getProfiles below does the same for profiles.
     */
    @GET("accounts/{account_id}/devices")
    Call<List<AccountDevice>> getDevices(@Path("account_id") String accountId);

    @GET("accounts/{account_id}/profiles")
    Call<List<AccountProfile>> getProfiles(@Path("account_id") String accountId);

    /**
     * Returns a Profile, not the AccountProfile type that getProfiles lists.
     */
    @POST("accounts/{account_id}/profiles")
    Call<Profile> createProfile(@Path("account_id") String accountId, @Body ProfileCreatePost post);

    /**
     * Links devices to a profile and returns the resulting list of AccountDevice.
     */
    @POST("accounts/{account_id}/profiles/{profile_id}/devices")
    Call<List<AccountDevice>> assignProfileDevices(
            @Path("account_id") String accountId,
            @Path("profile_id") String profilerId,
            @Body AccountProfileDevicesPost post);

    /**
     * Lists the profiles attached to one device.
     */
    @GET("accounts/{account_id}/devices/{machine_id}/profiles")
    Call<List<AccountDeviceProfile>> getDeviceProfiles(@Path("account_id") String accountId, @Path("machine_id") String deviceId);

    /**
     * The trailing slash in this path and in getFeatures is part of the relative URL and is sent
     * as written.
     */
    @GET("accounts/{account_id}/license/")
    Call<AccountLicense> getLicense(@Path("account_id") String accountId);

    @GET("accounts/{account_id}/features/")
    Call<AccountFeatures> getFeatures(@Path("account_id") String accountId);


    /**
     * Sets panic mode for the device from the PanicModeStatus body.
     */
    @POST("accounts/{account_id}/devices/{machine_id}/panic-mode")
    Call<Void> setPanicMode(
            @Path("account_id") String accountId,
            @Path("machine_id") String deviceId,
            @Body PanicModeStatus panicModeStatus);

    /**
     * Reports the version from VersionRequest for one device.
     */
    @POST("accounts/{account_id}/devices/{machine_id}/version")
    Call<Void> reportVersion(@Path("account_id") String accountId, @Path("machine_id") String deviceId,
                             @Body VersionRequest request);

    /**
     * Takes no path parameters, so the account is known only from what the HTTP client attaches to
     * the request, such as the Authorization header added by AuthInterceptorProvider.
     */
    @GET("accounts/me")
    Call<AccountMe> getAccountMe();


    /**
     * This is a form-encoded password login. requestAccessToken, refreshAccessToken and
     * requestClientToken all post to the same oauth2/access_token/ endpoint and differ only in the
     * fields they send, with the grant type chosen by the caller.
     */
    @FormUrlEncoded
    @POST("oauth2/access_token/")
    Call<TokenKey> requestAccessToken(@Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret,
                                      @Field("grant_type") String grantType,

                                      @Field("username") String email,
                                      @Field("password") String password);


    /**
     * Requests a token through the external provider named in the path. Besides client credentials
     * and grant type, it sends the username and password fields as the caller gives them, an
     * assertion in the code field and an external client id.
     */
    @FormUrlEncoded
    @POST("oauth2/external/{external}/access_token")
    Call<TokenKey> requestExternalAccessToken(
            @Path("external") String external,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("grant_type") String grantType,
            @Field("username") String jwtSignedEmail,
            @Field("password") String jwtSignedPassword,
            @Field("code") String assertion,

            @Field("external_client_id") String externalClientId
    );


    /**
     * TokenAuthenticator calls this with grant type refresh_token and the session's refresh token
     * after a 401.
     */
    @FormUrlEncoded
    @POST("oauth2/access_token/")
    Call<TokenKey> refreshAccessToken(@Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret,
                                      @Field("grant_type") String grantType,
                                      @Field("refresh_token") String refreshToken);

    /**
     * Sends only the client credentials and a grant type, with no username, password or refresh
     * token fields.
     */
    @FormUrlEncoded
    @POST("oauth2/access_token/")
    Call<TokenKey> requestClientToken(@Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret,
                                      @Field("grant_type") String grantType);


    /**
     * Looks up a site, with host and platform both sent as query parameters.
     */
    @GET("sites")
    Call<Site> getSite(@Query("host") String host, @Query("platform") String platform);


    /**
     * Fetches the rules that apply to one device.
     */
    @GET("accounts/{account_uid}/devices/{machine_id}/rules")
    Call<DeviceRules> getDeviceRules(@Path("account_uid") String accountId, @Path("machine_id") String machineId);

    /**
     * Reads the settings under the device's safe-networks path, and the trailing slash is sent as
     * written.
     */
    @GET("accounts/{account_id}/devices/{machine_id}/safe-networks/settings/")
    Call<IxdeLiaSettings> getIxdeLiaSettings(@Path("account_id") String accountId,
                                                       @Path("machine_id") String machineId);


    /**
     * Posts LanroDorEvents to the user's safe_networks_event path.
     */
    @POST("accounts/{account_id}/devices/{machine_id}/users/{userUid}/safe_networks_event")
    Call<Void> reportLanroDorEvents(
            @Path("account_id") String accountId,
            @Path("machine_id") String deviceId,
            @Path("userUid") String kid,
            @Body LanroDorEvents request);

    /**
     * Each entry of options becomes a query parameter, so the caller chooses the filters without
     * this interface naming them.
     */
    @GET("accounts/{account_id}/profiles/{profile_id}/summary/percentage")
    Call<UsagesInfo> getUsagesPercentage(
            @Path("account_id") String accountId,
            @Path("profile_id") String profileId,
            @QueryMap Map<String, String> options);

    /**
     * Requests an authorization code from the body's data, and unlike the account routes its path
     * has no identifiers.
     */
    @POST("authentication/authorization-code")
    Call<AuthorizationCode> createAuthorizationCode(@Body AuthorizationCodePost post);

    /**
     * Trades a one-time login code that the parent made for the account's tokens.
     */
    @POST("authentication/one-time-codes/consume")
    Call<ConsumeTokenResponse> consumeOneTimeCode(@Body ConsumeTokenRequest request);


    /**
     * Uses PATCH under an installed-apps prefix instead of accounts, and adds a trigger query
     * parameter next to the body.
     */
    @PATCH("installed-apps/accounts/{account_uid}/devices/{device_uid}/users/{user_uid}/metadata")
    Call<Void> reportInstalledApps(
            @Path("account_uid") String accountId,
            @Path("device_uid") String deviceId,
            @Path("user_uid") String userUid,
            @Query("trigger") String trigger,
            @Body ReportInstalledAppsRequest request);

    /**
     * Creates an account and returns it as AccountMe, the same type that getAccountMe yields.
     */
    @POST("accounts")
    Call<AccountMe> createAccount(@Body AccountCreatePost post);

    /**
     * Uses a download path outside accounts, and each options entry becomes a query parameter.
     */
    @GET("download/app-blocking-whitelist")
    Call<DownloadAppBlockingWhitelist.List> getAppBlockingWhitelist(@QueryMap Map<String, String> options);
}
