/*
 * Keeps the app's flags, timestamps and strings in SharedPreferences under fixed keys, and serves
 * most of them from fields filled once at construction. The constructor passes through to the base
 * class, then loadCachedValues calls one private loader per cached field, each with its own
 * default. Setters write through the inherited editor and commit synchronously before touching a
 * field. A few values have no field and are read on every call: the int app version, the policy
 * timestamp and the battery saver and onboarding flags. Arbitrary string settings go through
 * setExtraValue and getExtraValue, which pair storage with an in-memory map.
 */
package com.zenroza.qustodioapp.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.TimeZone;

import device.BuildFlags;
import time.TimeSync;

/**
 * Most values are read once in the constructor and then served from fields. Setters refresh a
 * field only after commit() reports success, so a cached getter never shows a value that failed to
 * reach storage. Writes made through another AppSettings instance after construction are not seen
 * by the cached getters. The getters that call preferences directly (last screen on, last usage
 * sent, app version, last policy stored, backend info, extra values) always read the stored value.
 */
public class AppSettings extends SharedPreferencesBase {

    /**
     * The only key held in a constant, shared by getBackendUpdateInfoJson and
     * setBackendUpdateInfoJson.
     */
    private static final String BACKEND_UPDATE_INFO_JSON = "com.zenroza.qustodioapp.BACKEND_UPDATE_INFO_JSON";

    private boolean permissionMarkedAsNeverAskAgain;

    /**
     * Holds "0" when no name was ever stored, and is refreshed by setAppVersionName.
     */
    private String appVersionName;

    private boolean policyStored;

    private boolean deviceUserForeground;

    private boolean requireZenrozaPassword;

    /**
     * The 0 initializer is replaced in the constructor by the stored timeout, which itself
     * defaults to 0.
     */
    private long enabledLoggingTimeout = 0;

    private boolean registeredForMessagingFcm;

    /**
     * Filled at construction by resolveServiceActive, so an unset SERVICE_ACTIVE key falls back to
     * the START_AFTER_DEVICE_BOOT flag.
     */
    private boolean serviceActive;

    private int childId;

    private boolean protectAndroidSettings;

    /**
     * Both device detail strings hold "0" rather than null or empty when nothing was stored.
     */
    private String deviceDetailsCopy;

    private String deviceDetails;

    private String dailyUsagesInfo;

    private boolean accountConfigured;

    private long lastSuccessfulCallsAnalysisRequest;

    /**
     * Copies of the LAST_REPORTED_* keys: each is false when never stored, and each changes only
     * through its own setter after a successful commit.
     */
    private boolean lastReportedAccessibilityState;
    private boolean lastReportedAppUsageAccessState;
    private boolean lastReportedCertificateState, lastReportedAutoStartState;
    private boolean lastReportedNotificationAccessState;
    private boolean lastReportedProtectionState, lastReportedDeviceAdminState;
    private boolean lastReportedDisplayOverOtherAppsState, lastReportedVpnState;
    private boolean lastReportedIgnoringBatteryOptimizationsState;
    private long lastInternalSettingsModified;

    private long lastStartService;

    private long reenableSchedule;

    /**
     * Not loaded by loadCachedValues: it starts at 0, changes only through setLastScreenOn on this
     * instance, and serves only as the fallback in getLastScreenOn.
     */
    private long lastScreenOn;

    private boolean keepCrashing;

    /**
     * Forced to true when the build disallows trusted time, whatever is stored.
     */
    private boolean trustedTimeEnabled;

    /**
     * loadCachedValues reads the inherited preferences field, so it runs only after the base
     * constructor has finished.
     */
    public AppSettings(Context context) {
        super(context, 0);
        loadCachedValues();
    }

    /**
     * Field initializers run right after super(), so this map exists before loadCachedValues. It
     * is never filled from storage and only knows values set through this instance.
     */
    HashMap<String, String> extraValues = new HashMap<>();

    /**
     * INIT
     * **/

    private String loadAppVersionName() {
        // The "0" default is a string, unlike the int app version, whose default is
        // Integer.MIN_VALUE.
        return preferences.getString("com.zenroza.qustodioapp.APP_VERSION_NAME", "0");
    }

    private int loadChildId() {
        return preferences.getInt("com.zenroza.qustodioapp.utils.CHILD_ID", 0);
    }

    private String loadDailyUsagesInfo() {
        return preferences.getString("com.zenroza.qustodioapp.DAILY_USAGES_INFO", "");
    }

    private long loadEnabledLoggingTimeout() {
        return preferences.getLong("com.zenroza.qustodioapp.utils.ENABLED_LOGGING_TIMEOUT", 0);
    }

    private long loadLastSuccessfulCallsAnalysisRequest() {
        return preferences.getLong("com.zenroza.qustodioapp.utils.LAST_SUCCESSFUL_CALLS_ANALYSIS_REQUEST", 0);
    }

    private boolean loadAccountConfigured() {
        // Defaults to false, so a fresh install counts as not configured until
        // setAccountConfigured(true) commits.
        return preferences.getBoolean("com.zenroza.qustodioapp.utils.IS_ACCOUNT_CONFIGURED", false);
    }

    private boolean loadProtectAndroidSettings() {
        return preferences.getBoolean("com.zenroza.qustodioapp.utils.PROTECT_ANDROID_SETTINGS", false);
    }

    private boolean loadDeviceUserForeground() {
        // Defaults to true, so a device with no stored value is treated as having its user in the
        // foreground.
        return preferences.getBoolean("com.zenroza.qustodioapp.utils.IS_DEVICE_USER_FOREGROUND", true);
    }

    private boolean loadKeepCrashing() {
        return preferences.getBoolean("com.zenroza.qustodioapp.IS_KEEP_CRASHING", false);
    }

    private boolean loadRequireZenrozaPassword() {
        // Defaults to true, so the password requirement stays on until a setter stores false.
        return preferences.getBoolean("com.zenroza.qustodioapp.utils.REQUIRE_ZENROZA_PASSWORD", true);
    }

    private boolean loadPermissionMarkedAsNeverAskAgain() {
        return preferences.getBoolean("com.zenroza.qustodioapp.PERMISSION_MARKED_AS_NEVER_ASK_AGAIN", false);
    }

    private boolean loadPolicyStored() {
        return preferences.getBoolean("com.zenroza.qustodioapp.utils.IS_POLICY_STORED", false);
    }

    private boolean loadRegisteredForMessagingFcm() {
        return preferences.getBoolean("com.zenroza.qustodioapp.utils.IS_REGISTERED_FOR_MESSAGING_FCM", false);
    }

    private boolean loadTrustedTimeEnabled() {
        // When BuildFlags.trustedTimeAllowed is false, storage is ignored and true is returned.
        // Otherwise an unset key also yields true, so only an explicit stored false turns it off.
        if (!BuildFlags.trustedTimeAllowed) return true;
        return preferences.getBoolean("com.zenroza.qustodioapp.TRUSTED_TIME_ENABLED", true);
    }

    private long loadLastInternalSettingsModified() {
        return preferences.getLong("com.zenroza.qustodioapp.utils.LAST_INTERNAL_SETTINGS_MODIFIED", 0);
    }

    private boolean loadLastReportedAccessibilityState() {
        return preferences.getBoolean("com.zenroza.qustodioapp.LAST_REPORTED_ACCESSIBILITY_PERMISSION_STATE", false);
    }
    private boolean loadLastReportedAppUsageAccessState() {
        return preferences.getBoolean("com.zenroza.qustodioapp.LAST_REPORTED_APP_USAGE_ACCESS_PERMISSION_STATE", false);
    }

    private boolean loadLastReportedCertificateState() {
        return preferences.getBoolean("com.zenroza.qustodioapp.LAST_REPORTED_CERTIFICATE_STATE", false);
    }

    private boolean loadLastReportedDeviceAdminState() {
        return preferences.getBoolean("com.zenroza.qustodioapp.LAST_REPORTED_DEVICE_ADMIN_STATE", false);
    }

    private boolean loadLastReportedDisplayOverOtherAppsState() {
        return preferences.getBoolean("com.zenroza.qustodioapp.LAST_REPORTED_DISPLAY_OVER_OTHER_APPS_PERMISSION_STATE", false);
    }

    private boolean loadLastReportedIgnoringBatteryOptimizationsState() {
        return preferences.getBoolean("com.zenroza.qustodioapp.LAST_REPORTED_IGNORING_BATTERY_OPTIMIZATIONS_PERMISSION_STATE", false);
    }

    private boolean loadLastReportedNotificationAccessState() {
        return preferences.getBoolean("com.zenroza.qustodioapp.LAST_REPORTED_NOTIFICATION_ACCESS_PERMISSION_STATE", false);
    }

    private boolean loadLastReportedProtectionState() {
        return preferences.getBoolean("com.zenroza.qustodioapp.LAST_REPORTED_PROTECTION_STATE", false);
    }

    private boolean loadLastReportedVpnState() {
        return preferences.getBoolean("com.zenroza.qustodioapp.LAST_REPORTED_VPN_PERMISSION_STATE", false);
    }

    private boolean loadLastReportedAutoStartState() {
        return preferences.getBoolean("com.zenroza.qustodioapp.LAST_REPORTED_AUTO_START_STATE", false);
    }

    private long loadLastStartService() {
        return preferences.getLong("com.zenroza.qustodioapp.LAST_START_SERVICE", 0);
    }

    /**
     * Every cached field gets its value here. A new cached setting needs its load call added to
     * this list, or its field keeps the Java default until its setter runs.
     */
    private void loadCachedValues() {

        // BEWARE !!!! THIS METHOD IS CALLED FROM THE CONSTRUCTOR, SO IT MUST BE THE LAST THING TO DO IN THE CONSTRUCTOR , TO AVOID NULL POINTER EXCEPTION.
        // JUST CALL YOUR LOADER METHOD FROM HERE

        policyStored = loadPolicyStored();
        accountConfigured = loadAccountConfigured();
        childId = loadChildId();
        reenableSchedule = loadReenableSchedule();
        deviceUserForeground = loadDeviceUserForeground();
        requireZenrozaPassword = loadRequireZenrozaPassword();
        protectAndroidSettings = loadProtectAndroidSettings();
        // Uses the public resolver rather than a private loader, so the boot-flag fallback applies
        // to the cached value too.
        serviceActive = resolveServiceActive();
        lastInternalSettingsModified = loadLastInternalSettingsModified();
        lastSuccessfulCallsAnalysisRequest = loadLastSuccessfulCallsAnalysisRequest();
        registeredForMessagingFcm = loadRegisteredForMessagingFcm();
        enabledLoggingTimeout = loadEnabledLoggingTimeout();
        permissionMarkedAsNeverAskAgain = loadPermissionMarkedAsNeverAskAgain();
        appVersionName = loadAppVersionName();
        deviceDetails = loadDeviceDetails();
        deviceDetailsCopy = loadDeviceDetailsCopy();
        trustedTimeEnabled = loadTrustedTimeEnabled();
        lastReportedAppUsageAccessState = loadLastReportedAppUsageAccessState();
        lastReportedDisplayOverOtherAppsState = loadLastReportedDisplayOverOtherAppsState();
        lastReportedIgnoringBatteryOptimizationsState = loadLastReportedIgnoringBatteryOptimizationsState();
        lastReportedAccessibilityState = loadLastReportedAccessibilityState();
        lastReportedVpnState = loadLastReportedVpnState();
        lastReportedCertificateState = loadLastReportedCertificateState();
        lastReportedNotificationAccessState = loadLastReportedNotificationAccessState();
        lastReportedProtectionState = loadLastReportedProtectionState();
        lastReportedDeviceAdminState = loadLastReportedDeviceAdminState();
        lastReportedAutoStartState = loadLastReportedAutoStartState();
        dailyUsagesInfo = loadDailyUsagesInfo();
        lastStartService = loadLastStartService();
        keepCrashing = loadKeepCrashing();
    }


    /**
     * COMMON METHODS
     * **/

    private long loadReenableSchedule() {
        // 0 means no re-enable is scheduled, and isReenableDue treats any value of 0 or below as
        // not due.
        return preferences.getLong("com.zenroza.qustodioapp.utils.REENABLE_SCHEDULE", 0);
    }

    private String loadDeviceDetails() {
        return preferences
            .getString("com.zenroza.qustodioapp.REPORT_DEVICE_DETAILS", "0");
    }

    private String loadDeviceDetailsCopy() {
        return preferences
            .getString("com.zenroza.qustodioapp.REPORT_DEVICE_DETAILS_COPY", "0");
    }


    /**
     * GETTERS
     * **/

    public boolean isLastReportedAutoStartState() {
        return lastReportedAutoStartState;
    }

    public long getLastScreenOn() {
        // Reads storage on each call. Only when the key was never written does it fall back to the
        // field, which is 0 unless setLastScreenOn ran on this instance.
        return preferences.getLong("com.zenroza.qustodioapp.utils.LAST_SCREEN_ON", lastScreenOn);
    }

    public long getLastStartService() {
        return lastStartService;
    }

    public long getLastUsageSent() {
        // setLastUsageSent writes with apply(), which updates the preferences' in-memory map at
        // once, so this direct read sees the new value before it reaches disk.
        return preferences.getLong("com.zenroza.qustodioapp.utils.LAST_USAGE_SENT", 0);
    }

    public long getReenableSchedule() {
        return reenableSchedule;
    }

    public String getDeviceDetails() {
        return deviceDetails;
    }

    public String getDeviceDetailsCopy() {
        return deviceDetailsCopy;
    }

    public long getLastSuccessfulCallsAnalysisRequest() {
        return lastSuccessfulCallsAnalysisRequest;
    }

    public String getTimeZoneName() {
        // Returns the long standard-time name of the default zone in the default locale, for
        // example "Pacific Standard Time" even during daylight saving, because the no-argument
        // getDisplayName never picks the daylight form.
        return TimeZone.getDefault().getDisplayName();
    }

    public String getExtraValue(String key) {
        // Storage wins over the map. A key absent from both returns null, because a missing map
        // entry is passed as the default.
        return preferences.getString(key, extraValues.get(key));
    }

    /**
     * Reads the schedule from storage, not the cached field, so a schedule committed by another
     * instance also counts. Example: with schedule 1000 and time 2000 the result is true; with
     * schedule 3000 it is false. A schedule of 0 or less is never due, whatever the clock says.
     */
    public boolean isReenableDue() {
        long reenableSchedule = loadReenableSchedule();
        boolean due = false;
        if (reenableSchedule > 0) {
            if (reenableSchedule < TimeSync.getCurrentTimeMillis()) {
                due = true;
            }
            // Once a schedule is pending, an invalid TimeSync clock makes it due at once, even if
            // its time lies in the future.
            if (!TimeSync.isClockValid()) {
                return true;
            }
        }
        return due;
    }

    public String getBackendUpdateInfoJson() {
        return preferences.getString(BACKEND_UPDATE_INFO_JSON, "");
    }

    /**
     * SETTERS
     * **/

    public void setAppVersion(int appVersion) {
        // The int version has no field and getAppVersion reads it back directly, so the commit
        // result goes unchecked.
        editor.putInt("com.zenroza.qustodioapp.utils.APP_VERSION", appVersion);
        editor.commit();
    }

    public void setAppVersionName(String appVersionName) {
        editor.putString("com.zenroza.qustodioapp.APP_VERSION_NAME", appVersionName);
        if (editor.commit()) {
            this.appVersionName = appVersionName;
        }
    }

    public void setBackendUpdateInfoJson(String backendUpdateInfoJson) {
        // No field either: getBackendUpdateInfoJson reads storage and returns "" when nothing was
        // set.
        editor.putString(BACKEND_UPDATE_INFO_JSON, backendUpdateInfoJson);
        editor.commit();
    }

    public void setDailyUsagesInfo(String dailyUsagesInfo) {
        editor.putString("com.zenroza.qustodioapp.DAILY_USAGES_INFO", dailyUsagesInfo);
        if (editor.commit()) {
            this.dailyUsagesInfo = dailyUsagesInfo;
        }
    }

    public void setDeviceUserForeground(boolean deviceUserForeground) {
        editor.putBoolean("com.zenroza.qustodioapp.utils.IS_DEVICE_USER_FOREGROUND", deviceUserForeground);
        if (editor.commit()) {
            this.deviceUserForeground = deviceUserForeground;
        }
    }

    public void setEnabledLoggingTimeout(long enabledLoggingTimeout) {
        editor.putLong("com.zenroza.qustodioapp.utils.ENABLED_LOGGING_TIMEOUT", enabledLoggingTimeout);
        if (editor.commit()) {
            this.enabledLoggingTimeout = enabledLoggingTimeout;
        }
    }

    public void setKeepCrashing(boolean keepCrashing) {
        editor.putBoolean("com.zenroza.qustodioapp.IS_KEEP_CRASHING", keepCrashing);
        if (editor.commit()) {
            this.keepCrashing = keepCrashing;
        }
    }

    public void setRequireZenrozaPassword(boolean requireZenrozaPassword) {
        editor.putBoolean("com.zenroza.qustodioapp.utils.REQUIRE_ZENROZA_PASSWORD", requireZenrozaPassword);
        if (editor.commit()) {
            this.requireZenrozaPassword = requireZenrozaPassword;
        }
    }

    public void setRegisteredForMessagingFcm(boolean registeredForMessagingFcm) {
        editor.putBoolean("com.zenroza.qustodioapp.utils.IS_REGISTERED_FOR_MESSAGING_FCM", registeredForMessagingFcm);
        if (editor.commit()) {
            this.registeredForMessagingFcm = registeredForMessagingFcm;
        }
    }

    public void setLastInternalSettingsModified(long lastInternalSettingsModified) {
        editor.putLong("com.zenroza.qustodioapp.utils.LAST_INTERNAL_SETTINGS_MODIFIED", lastInternalSettingsModified);
        if (editor.commit()) {
            this.lastInternalSettingsModified = lastInternalSettingsModified;
        }
    }

    public void setLastReportedAccessibilityState(boolean lastReportedAccessibilityState) {
        editor.putBoolean("com.zenroza.qustodioapp.LAST_REPORTED_ACCESSIBILITY_PERMISSION_STATE", lastReportedAccessibilityState);
        if (editor.commit()) {
            this.lastReportedAccessibilityState = lastReportedAccessibilityState;
        }
    }

    public void setLastReportedAppUsageAccessState(boolean lastReportedAppUsageAccessState) {
        editor.putBoolean("com.zenroza.qustodioapp.LAST_REPORTED_APP_USAGE_ACCESS_PERMISSION_STATE", lastReportedAppUsageAccessState);
        if (editor.commit()) {
            this.lastReportedAppUsageAccessState = lastReportedAppUsageAccessState;
        }
    }

    public void setLastReportedCertificateState(boolean lastReportedCertificateState) {
        editor.putBoolean("com.zenroza.qustodioapp.LAST_REPORTED_CERTIFICATE_STATE", lastReportedCertificateState);
        if (editor.commit()) {
            this.lastReportedCertificateState = lastReportedCertificateState;
        }
    }

    public void setLastReportedDeviceAdminState(boolean lastReportedDeviceAdminState) {
        editor.putBoolean("com.zenroza.qustodioapp.LAST_REPORTED_DEVICE_ADMIN_STATE", lastReportedDeviceAdminState);
        if (editor.commit()) {
            this.lastReportedDeviceAdminState = lastReportedDeviceAdminState;
        }
    }

    public void setLastReportedDisplayOverOtherAppsState(boolean lastReportedDisplayOverOtherAppsState) {
        editor.putBoolean("com.zenroza.qustodioapp.LAST_REPORTED_DISPLAY_OVER_OTHER_APPS_PERMISSION_STATE", lastReportedDisplayOverOtherAppsState);
        if (editor.commit()) {
            this.lastReportedDisplayOverOtherAppsState = lastReportedDisplayOverOtherAppsState;
        }
    }

    public void setLastReportedIgnoringBatteryOptimizationsState(boolean lastReportedIgnoringBatteryOptimizationsState) {
        editor.putBoolean("com.zenroza.qustodioapp.LAST_REPORTED_IGNORING_BATTERY_OPTIMIZATIONS_PERMISSION_STATE", lastReportedIgnoringBatteryOptimizationsState);
        if (editor.commit()) {
            this.lastReportedIgnoringBatteryOptimizationsState = lastReportedIgnoringBatteryOptimizationsState;
        }
    }

    public void setLastReportedNotificationAccessState(boolean lastReportedNotificationAccessState) {
        editor.putBoolean("com.zenroza.qustodioapp.LAST_REPORTED_NOTIFICATION_ACCESS_PERMISSION_STATE", lastReportedNotificationAccessState);
        if (editor.commit()) {
            this.lastReportedNotificationAccessState = lastReportedNotificationAccessState;
        }
    }

    public void setLastReportedProtectionState(boolean lastReportedProtectionState) {
        editor.putBoolean("com.zenroza.qustodioapp.LAST_REPORTED_PROTECTION_STATE", lastReportedProtectionState);
        if (editor.commit()) {
            this.lastReportedProtectionState = lastReportedProtectionState;
        }
    }

    public void setLastReportedVpnState(boolean lastReportedVpnState) {
        editor.putBoolean("com.zenroza.qustodioapp.LAST_REPORTED_VPN_PERMISSION_STATE", lastReportedVpnState);
        if (editor.commit()) {
            this.lastReportedVpnState = lastReportedVpnState;
        }
    }

    public void setLastReportedAutoStartState(boolean state) {
        editor.putBoolean("com.zenroza.qustodioapp.LAST_REPORTED_AUTO_START_STATE", state);
        if (editor.commit())
            this.lastReportedAutoStartState = state;
    }

    public void setLastScreenOn(long lastScreenOn) {
        // The field set below only feeds the fallback in getLastScreenOn; the getter itself reads
        // storage.
        editor.putLong("com.zenroza.qustodioapp.utils.LAST_SCREEN_ON", lastScreenOn);
        if (editor.commit()) {
            this.lastScreenOn = lastScreenOn;
        }
    }

    public void setLastStartService(long lastStartService) {
        editor.putLong("com.zenroza.qustodioapp.LAST_START_SERVICE", lastStartService);
        if (editor.commit()) {
            this.lastStartService = lastStartService;
        }
    }

    public void setLastUsageSent(long lastUsageSent) {
        editor.putLong("com.zenroza.qustodioapp.utils.LAST_USAGE_SENT", lastUsageSent);
        // apply() queues the disk write and returns nothing, so unlike the commit-based setters
        // this one has no result to branch on, and no field is updated.
        editor.apply();
    }

    public void setPermissionMarkedAsNeverAskAgain(boolean permissionMarkedAsNeverAskAgain) {
        editor.putBoolean("com.zenroza.qustodioapp.PERMISSION_MARKED_AS_NEVER_ASK_AGAIN", permissionMarkedAsNeverAskAgain);
        if (editor.commit()) {
            this.permissionMarkedAsNeverAskAgain = permissionMarkedAsNeverAskAgain;
        }
    }

    /**
     * Storing true also records the current TimeSync time under LAST_POLICY_STORED in a second
     * commit, which getLastPolicyStored reads. Storing false leaves the earlier timestamp in
     * place.
     */
    public void setPolicyStored(boolean policyStored) {
        editor.putBoolean("com.zenroza.qustodioapp.utils.IS_POLICY_STORED", policyStored);
        if (editor.commit()) {
            this.policyStored = policyStored;
        }
        if (policyStored) {
            editor.putLong("com.zenroza.qustodioapp.utils.LAST_POLICY_STORED", TimeSync.getCurrentTimeMillis());
            editor.commit();
        }
    }

    /**
     * Any value of 0 or below switches isReenableDue off, whatever the clock says.
     */
    public void setReenableSchedule(long schedule) {
        editor.putLong("com.zenroza.qustodioapp.utils.REENABLE_SCHEDULE", schedule);
        if (editor.commit()) {
            this.reenableSchedule = schedule;
        }
    }

    public void setDeviceDetails(String deviceDetails) {
        editor.putString("com.zenroza.qustodioapp.REPORT_DEVICE_DETAILS", deviceDetails);
        if (editor.commit()) {
            this.deviceDetails = deviceDetails;
        }
    }

    public void setDeviceDetailsCopy(String deviceDetailsCopy) {
        editor.putString("com.zenroza.qustodioapp.REPORT_DEVICE_DETAILS_COPY", deviceDetailsCopy);
        if (editor.commit()) {
            this.deviceDetailsCopy = deviceDetailsCopy;
        }
    }

    /**
     * Once SERVICE_ACTIVE is stored, resolveServiceActive stops falling back to the boot flag.
     */
    public void setServiceActive(boolean serviceActive) {
        editor.putBoolean("com.zenroza.qustodioapp.utils.SERVICE_ACTIVE", serviceActive);
        if (editor.commit()) {
            this.serviceActive = serviceActive;
        }
    }

    public void setLastSuccessfulCallsAnalysisRequest(long lastSuccessfulCallsAnalysisRequest) {
        editor.putLong("com.zenroza.qustodioapp.utils.LAST_SUCCESSFUL_CALLS_ANALYSIS_REQUEST", lastSuccessfulCallsAnalysisRequest);
        if (editor.commit()) {
            this.lastSuccessfulCallsAnalysisRequest = lastSuccessfulCallsAnalysisRequest;
        }
    }

    /**
     * A null or empty value drops the key from the in-memory map and from storage. A non-empty
     * value is written under the caller's own key. Either change is committed.
     */
    public void setExtraValue(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            extraValues.remove(key);
            editor.remove(key);
            editor.commit();
        } else {
            extraValues.put(key, value);
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * LOADERS WITH FALLBACK VALUES
     * **/

    public boolean shouldRemoveScreenTimes() {
        // A forced build ignores storage and returns true. Otherwise an unset key also yields
        // true, so only an explicit stored false stops the removal.
        if (BuildFlags.screenTimeRemovalForced) return true;
        return preferences.getBoolean("com.zenroza.qustodioapp.utils.SHOULD_REMOVE_SCREENTIMES", true);
    }

    /**
     * Example: with neither key stored the result is false; with only START_AFTER_DEVICE_BOOT true
     * it is true; a stored SERVICE_ACTIVE overrides both. It reads storage each time, while
     * isServiceActive returns the cached value.
     */
    public boolean resolveServiceActive() {
        boolean start_after_boot = preferences.getBoolean("com.zenroza.qustodioapp.utils.START_AFTER_DEVICE_BOOT", false);
        boolean serviceActive = preferences.getBoolean("com.zenroza.qustodioapp.utils.SERVICE_ACTIVE", start_after_boot);
        return serviceActive;
    }

    /**
     * GETTERS FOR CACHED VALUES
     **/

    public int getAppVersion() {
        // Integer.MIN_VALUE lets callers tell a version that was never stored apart from a stored
        // 0.
        return preferences.getInt("com.zenroza.qustodioapp.utils.APP_VERSION", Integer.MIN_VALUE);
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getDailyUsagesInfo() {
        return dailyUsagesInfo;
    }

    public long getEnabledLoggingTimeout() {
        return enabledLoggingTimeout;
    }

    /**
     * A parent's device that watches the kids' ones; nothing in this app, which sets up a kid's
     * device, stores it.
     */
    public boolean isMonitoringDevice() {
        // parseBoolean gives true only for "true" in any letter case; a missing key (null) or any
        // other string gives false.
        return Boolean.parseBoolean(getExtraValue("monitoring_device"));
    }

    public void setTourStarted(boolean tourStarted) {
        // false is stored as the string "false", which is not empty, so setExtraValue keeps the
        // key instead of removing it.
        setExtraValue("tour_started", String.valueOf(tourStarted));
    }

    public boolean isAccountConfigured() {
        return accountConfigured;
    }

    public boolean isProtectAndroidSettings() {
        return protectAndroidSettings;
    }

    public boolean isDeviceUserForeground() {
        return deviceUserForeground;
    }

    public boolean isKeepCrashing() {
        return keepCrashing;
    }

    public boolean isRequireZenrozaPassword() {
        return requireZenrozaPassword;
    }

    public boolean isPolicyStored() {
        return policyStored;
    }

    public boolean isRegisteredForMessagingFcm() {
        return registeredForMessagingFcm;
    }

    public long getLastInternalSettingsModified() {
        return lastInternalSettingsModified;
    }

    public long getLastPolicyStored() {
        // Written by setPolicyStored(true); reads 0 when no policy was ever marked stored.
        return preferences.getLong("com.zenroza.qustodioapp.utils.LAST_POLICY_STORED", 0);
    }

    public boolean isLastReportedAccessibilityState() {
        return lastReportedAccessibilityState;
    }

    public boolean isLastReportedAppUsageAccessState() {
        return lastReportedAppUsageAccessState;
    }

    public boolean isLastReportedCertificateState() {
        return lastReportedCertificateState;
    }

    public boolean isLastReportedDeviceAdminState() {
        return lastReportedDeviceAdminState;
    }

    public boolean isLastReportedDisplayOverOtherAppsState() {
        return lastReportedDisplayOverOtherAppsState;
    }

    public boolean isLastReportedIgnoringBatteryOptimizationsState() {
        return lastReportedIgnoringBatteryOptimizationsState;
    }

    public boolean isLastReportedNotificationAccessState() {
        return lastReportedNotificationAccessState;
    }

    public boolean isLastReportedProtectionState() {
        return lastReportedProtectionState;
    }

    public boolean isLastReportedVpnState() {
        return lastReportedVpnState;
    }

    public void setAccountConfigured(boolean flag) {
        editor.putBoolean("com.zenroza.qustodioapp.utils.IS_ACCOUNT_CONFIGURED", flag);
        if (editor.commit()) {
            this.accountConfigured = flag;
        }
    }

    /**
     * Whether the wizard still shows the battery saver instructions; that screen clears it once shown.
     */
    public boolean isShowBatterySaverSettings() {
        return preferences.getBoolean("com.zenroza.qustodioapp.utils.SHOW_BATTERY_SAVER_SETTINGS", true);
    }

    public void setShowBatterySaverSettings(boolean flag) {
        // Not cached: the chained commit's result is ignored, and isShowBatterySaverSettings reads
        // storage each time.
        editor.putBoolean("com.zenroza.qustodioapp.utils.SHOW_BATTERY_SAVER_SETTINGS", flag).commit();
    }

    public boolean isChromeExtensionOnboardingShown() {
        // Defaults to false, so the onboarding counts as not shown until the setter stores true.
        return preferences.getBoolean("com.zenroza.qustodioapp.utils.CHROME_EXTENSION_ONBOARDING_SHOWN", false);
    }

    public void setChromeExtensionOnboardingShown(boolean flag) {
        editor.putBoolean("com.zenroza.qustodioapp.utils.CHROME_EXTENSION_ONBOARDING_SHOWN", flag).commit();
    }

    public void setProtectAndroidSettings(boolean flag) {
        editor.putBoolean("com.zenroza.qustodioapp.utils.PROTECT_ANDROID_SETTINGS", flag);
        if (editor.commit()) {
            this.protectAndroidSettings = flag;
        }
    }

    public boolean isPermissionMarkedAsNeverAskAgain() {
        return permissionMarkedAsNeverAskAgain;
    }

    /**
     * Can differ from resolveServiceActive when another instance has written SERVICE_ACTIVE since
     * this one was built.
     */
    public boolean isServiceActive() {
        return serviceActive;
    }

}
