/*
 * Models a device's rule document as public fields with no behaviour, with one nested static class
 * for each nested object. The two static helpers turn the keyed rules and users maps into lists.
 * They drop the keys and return null rather than an empty list when there is nothing to copy. The
 * List subclasses nested in several types fix ArrayList's element type so that it stays readable
 * through reflection.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;
import java.util.Map;

public class DeviceRuleV2
{
    public String timestamp;
    /**
     * Keyed rule sets; getRulesList is the only code here that reads this map, and it keeps only
     * the values.
     */
    public Map<String, Rules> rules;
    public String uid;
    public String default_policy;
    public Settings settings;
    /**
     * Keyed users, read by getUsersList the same way rules is read.
     */
    public Map<String, User> users;

    /**
     * Copies the map's values into a new ArrayList in the map's iteration order. A null argument,
     * a null map or an empty map all give null, so callers must check for null and not only for
     * size. Example: a map with two entries returns a two-element list, and adding to that list
     * leaves the map unchanged.
     */
    public static java.util.List<Rules> getRulesList(DeviceRuleV2 deviceRuleV2)
    {
        if (deviceRuleV2 != null && deviceRuleV2.rules != null && deviceRuleV2.rules.size() > 0)
        {
            java.util.List<Rules> rules = new ArrayList<>();
            rules.addAll(deviceRuleV2.rules.values());
            return rules;
        }
        else
        {
            return null;
        }
    }

    /**
     * Same shape as getRulesList: a new list of the user values, or null when the argument or the
     * map is missing or the map is empty.
     */
    public static java.util.List<User> getUsersList(DeviceRuleV2 deviceRuleV2)
    {
        if (deviceRuleV2 != null && deviceRuleV2.users != null && deviceRuleV2.users.size() > 0)
        {
            java.util.List<User> users = new ArrayList<>();
            users.addAll(deviceRuleV2.users.values());
            return users;
        }
        else
        {
            return null;
        }
    }

    /**
     * Only calls Object.toString, so the text is the class name and an identity hash, not any
     * field values.
     */
    @Override
    public String toString()
    {
        return super.toString();

    }

    /**
     * One rule set; enabled is an int, not a boolean, and nothing here limits it to 0 or 1.
     */
    public static class Rules
    {
        public Panic panic;
        public int[] contacts;
        public int account;
        public int profile;
        public int priority;
        public int enabled;
        public ApplicationRulesContainer app_rules;
        public TimeRestrictions time_restrictions;
        public String update_time;
        public boolean is_social_inspection;
        public boolean is_monitor_people;
        public boolean is_monitor_words;
        public boolean is_alert_new_contacts;
        public Web web;
        public UnsupportedBrowsersRules unsupported_browsers;
        public CallSmSMonitoring call_sms_monitoring;
        public Location location;
        public FacebookAppUser facebook_app_user;
    }

    public static class User
    {
        public int id;
        public int profile_id;
        public String uid;
        public String name;
        public String profile_name;
        public String location_address;
        public String location_time;
        public UserStatus status;
        /**
         * Holds a string, unlike the top-level rules map; nothing here links the two.
         */
        public String rules;
        public String created;
    }

    public static class FacebookAppUser
    {
        public boolean connected;
        public boolean data_collected;
    }

    public static class Location
    {
        public boolean enabled;
        public int location_update_frequency;
    }

    /**
     * Has no fields, so no settings content is kept in this object.
     */
    public static class Settings
    {
    }

    public static class CallSmSMonitoring
    {
        public boolean enabled;
        public boolean incoming_calls_block;
        public boolean incoming_sms_block;
        public boolean outgoing_calls_block;
        public boolean monitor_sms_content;
        public ContactBlock.List contact_block;

    }

    public static class UnsupportedBrowsersRules
    {
        public BrowserRules.List browsers_list;
        public boolean is_blocked_unsupported_browsers;

        public static class BrowserRules
        {
            public String android_name;
            public String name;

            /**
             * A named subclass keeps BrowserRules as the type argument of its superclass, where
             * reflection can read it; a field typed as a bare ArrayList would lose it through
             * erasure.
             */
            public static class List extends ArrayList<BrowserRules>
            {
                /**
                 * ArrayList is Serializable, so a fixed id keeps the serialized form tied to this
                 * value instead of one computed from the class shape.
                 */
                private static final long serialVersionUID = 1L;
            }
        }
    }

    public static class UserStatus
    {
        public StatusData panic_button;
        public StatusData browser_lock;
        public StatusData vpn_disable;
        public StatusData disable_protection;
    }

    public static class Panic
    {
        /**
         * Named values for mode; mode itself is a plain int and can hold any value.
         */
        public final static int PANIC_MODE_OFF = 0;
        public final static int PANIC_MODE_ON = 1;

        public int mode;
        public TrustedContact.List contacts;
        public AccountHolder account_holder;

        public static class AccountHolder
        {
            public String status;
            public String type;
            public String contact;
            public String name;
        }
    }

    public static class ApplicationRulesContainer
    {
        public boolean is_application_list;
        public ApplicationRules.List application_list;


        public static class ApplicationRules
        {
            public int id;
            public int platform;
            public int profile;
            public String exe;
            public int action;
            /**
             * Boxed, unlike the other ints, so each day's quota can be null; unboxing a null into
             * an int throws NullPointerException.
             */
            public Integer mon_quota;
            public Integer tue_quota;
            public Integer wed_quota;
            public Integer thr_quota;
            public Integer fri_quota;
            public Integer sat_quota;
            public Integer sun_quota;

            public static class List extends ArrayList<ApplicationRules>
            {
                private static final long serialVersionUID = 1L;
            }
        }
    }

    public static class Web
    {
        public boolean is_report_blocked_sites;
        public boolean is_allow_unknown_sites;
        public boolean is_category_list;
        public boolean is_domain_list;
        public boolean is_safe_search;
        public String redirect_domain;
        public Categories.List categories;
        public Map<String, Integer> domains;

        public static class Categories
        {
            public int category;
            public String action;

            public static class List extends ArrayList<Categories>
            {
                private static final long serialVersionUID = 1L;
            }
        }
    }

    public static class TimeRestrictions
    {
        public boolean is_daily_limit;
        public boolean is_multi_devices;
        public boolean is_lock_computer;
        public boolean is_report_alerts;
        public boolean is_weekend_quota;
        public Usage usage;
        /**
         * The same Days type serves both time_ranges and quotas, one int per weekday.
         */
        public Days time_ranges;
        public Days quotas;
        public boolean is_weekdays_quota;
        public boolean is_lock_navigation;

        public static class Usage
        {
            public int nav_elapsed;
            public int nav_date_id;
        }

        public static class Days
        {
            public int mon;
            public int tue;
            public int wed;
            public int thr;
            public int fri;
            public int sat;
            public int sun;
        }
    }

    public static class StatusData
    {
        /**
         * Named values for status; status itself is a plain boolean.
         */
        public final static boolean STATUS_ON = true;
        public final static boolean STATUS_OFF = false;
        public String modified;
        public boolean status;
    }
}
