/*
 * Enum of feature switches grouped by area, each bound to a fixed snake_case code that getCode
 * returns. $ENTRIES is built once from values when the class loads, so getEntries gives a stable
 * list in declaration order. All codes listed are distinct, so scanning getEntries and comparing
 * getCode maps a code back to exactly one constant. The enum has no lookup method of its own.
 */
package zenroza.qustodioapp.api.network.model.accountsetup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeatureToggle {
    WebAllowBlockCategories("web_category_block"),
    WebAlertCategories("web_category_alert"),
    WebAlertForBlockedWebsites("web_blocked_alert"),
    WebBlockUnsupportedBrowsers("web_block_unsupported_browser"),
    WebBlockUnknownWebsites("web_block_unknown_websites"),
    WebEnforceSafeSearch("web_enforce_safe_search"),
    WebAllowBlockDomainException("web_domain_exceptions_block"),
    WebAlertsForDomainExceptions("web_domain_exceptions_alert"),

    AppAllowBlock("app_block"),
    AppQuotas("app_quotas"),
    AppAlertForNewApps("app_alert_new_apps"),

    DailyLimitsBlockNavigationDevice("daily_limits"),
    DailyLimitsAlertWhenQuotaIsReached("daily_limits_alert_quota_reached"),

    RestrictedTimes("restricted_times"),

    TimeRulesPauseInternet("time_rules_pause_internet"),
    TimeRulesExtraTime("time_rules_extra_time"),
    TimeRulesMultiDeviceRules("time_rules_multi_device_rules"),

    LocationMonitoring("location_monitoring"),
    LocationNotificationOnEnterExitPlace("location_place_alerts"),

    /**
     * Codes do not follow the constant names: CallsReportCallsSMS maps to calls_monitoring, and
     * RoutinesContentFiltering maps to routine_content_filtering. Match on getCode instead of
     * deriving a code from a name.
     */
    CallsReportCallsSMS("calls_monitoring"),
    CallsBlockCallsSMS("calls_block"),

    PanicButton("panic_button"),

    YouTubeMonitoring("youtube_monitoring"),
    YouTubeAppBlocking("youtube_app_block"),

    MultiParent("multi_parent_support"),

    RoutinesBlocking("routines_block"),
    RoutinesContentFiltering("routine_content_filtering"),

    ThreatSearchAlerts("threat_alerts_search"),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String code;

    public final String getCode() {
        return code;
    }

    FeatureToggle(String code) {
        this.code = code;
    }

    public static EnumEntries<FeatureToggle> getEntries() {
        return $ENTRIES;
    }
}
