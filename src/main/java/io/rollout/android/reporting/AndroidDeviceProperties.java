/*
 * Collects device, locale, screen, app and SDK details into a string map keyed by property name;
 * the map is filled in the constructor. getQueryStringParts refills the same map before returning
 * it, so values such as screen size and locale are re-read on each call. getCustomProperties
 * exposes a subset under "rox."-prefixed names with a declared type, reading values from that map
 * at call time. The platform reported is the one given in RoxOptions, or "Android" when none is
 * set.
 */
package io.rollout.android.reporting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import io.rollout.android.client.RoxOptions;
import io.rollout.properties.CustomProperty;
import io.rollout.reporting.DeviceProperties;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AndroidDeviceProperties implements DeviceProperties {
    /**
     * Always "Android", returned by getOriginalPlatform even when a custom platform is reported in
     * the map.
     */
    private final String originalPlatform = "Android";
    private Map<String, String> properties;
    private Context context;
    private String rolloutKey;
    private final RoxOptions roxOptions;


    /**
     * Android-specific keys; toString returns the key string stored in the map, e.g. SCREEN_HEIGHT
     * gives "screen_height".
     */
    public enum AndroidProperty {
        MANUFACTURER("manufacturer"),
        OS_VER("os_version"),
        MODEL("model"),
        DEVICE_NAME("device_name"),
        SCREEN_HEIGHT("screen_height"),
        SCREEN_WIDTH("screen_width"),
        LANG("language"),
        COUNTRY("country");


        private final String value;

        AndroidProperty(String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return value;
        }
    }


    /**
     * HashMap put replaces any earlier value, so calling populateProperties again overwrites
     * entries in place instead of duplicating them.
     */
    private void putProperty(String key, String value) {
        properties.put(key, value);
    }

    private String getProperty(PropertyType key){
        return properties.get(key.toString());
    }

    // Populate and calculate all the properties for the request.
    private void populateProperties() {
        // A custom platform from the options takes precedence; otherwise originalPlatform is used.
        putProperty(PropertyType.PLATFORM.toString(), roxOptions.getPlatform() != null? roxOptions.getPlatform() : originalPlatform);
        putProperty(PropertyType.APP_RELEASE.toString(), resolveAppVersion());
        putProperty(PropertyType.APP_KEY.toString(), rolloutKey);
        putProperty(PropertyType.LANG.toString(), Locale.getDefault().getLanguage());
        // Device id is the ANDROID_ID.
        String deviceId = Settings.Secure.getString(this.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        putProperty(PropertyType.DISTINCT_ID.toString(), deviceId);

        // Screen size is read in pixels from the default display and stored as decimal strings,
        // which getCustomProperties later declares as INT.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        putProperty(AndroidProperty.SCREEN_HEIGHT.toString(), Integer.toString(displayMetrics.heightPixels));
        putProperty(AndroidProperty.SCREEN_WIDTH.toString(), Integer.toString(displayMetrics.widthPixels));

        putProperty(AndroidProperty.MANUFACTURER.toString(), Build.MANUFACTURER);
        putProperty(AndroidProperty.MODEL.toString(), Build.MODEL);
        putProperty(AndroidProperty.DEVICE_NAME.toString(), Build.PRODUCT);
        putProperty(AndroidProperty.COUNTRY.toString(), Locale.getDefault().getCountry());
        putProperty(AndroidProperty.OS_VER.toString(), Build.VERSION.RELEASE);
        putProperty(PropertyType.LIB.toString(), "5.0.13");
        putProperty(PropertyType.API.toString(), "1.8.0");
    }

    /**
     * Precedence is the version from the options, then the package's versionName, then an empty
     * string when both are null. A missing package is turned into an unchecked exception.
     */
    private String resolveAppVersion() {
        if (roxOptions != null) {
            String version = roxOptions.getVersion();
            if (version != null) {
                return version;
            }
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            if (version != null) {
                return version;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Rox: could not get version name",e);
        }
        return "";
    }

    /**
     * For example "os_version" becomes "rox.os_version".
     */
    private static String prefixName(String name) {
        return "rox." + name;
    }


    public AndroidDeviceProperties(String key, Context context, RoxOptions roxOptions) {
        this.context = context;
        this.rolloutKey = key;
        this.roxOptions = roxOptions;
        properties = new HashMap<>();
        // Properties are filled as soon as the object is built, so the getters return values
        // without a separate setup call.
        populateProperties();
    }

    @Override
    public Map<String, String> getAllProperties() {
        // Returns the live internal map, not a copy, so callers see later refreshes and their own
        // changes affect it.
        return this.properties;
    }

    @Override
    public String getApiVersion() {
        return properties.get(PropertyType.API.toString());
    }

    @Override
    public List<CustomProperty<?>> getCustomProperties() {
        // Each entry pairs a "rox."-prefixed name with a type and the current map value; the
        // distinct id is published twice, once under its plain name and once under the "internal."
        // name.
        CustomProperty<?>[] arr = new CustomProperty<?>[]{
            // Custom Rollout publish device properties:
            new CustomProperty<>(prefixName(AndroidProperty.OS_VER.toString()), CustomProperty.Type.SEMVER, properties.get(AndroidProperty.OS_VER.toString())),
            new CustomProperty<>(prefixName(PropertyType.APP_RELEASE.toString()), CustomProperty.Type.SEMVER, properties.get(PropertyType.APP_RELEASE.toString())),
            new CustomProperty<>(prefixName(PropertyType.DISTINCT_ID.toString()), CustomProperty.Type.STRING, properties.get(PropertyType.DISTINCT_ID.toString())),
            new CustomProperty<>(prefixName("internal." + PropertyType.DISTINCT_ID.toString()), CustomProperty.Type.STRING, properties.get(PropertyType.DISTINCT_ID.toString())),
            new CustomProperty<>(prefixName("internal." + PropertyType.LIB.toString()), CustomProperty.Type.SEMVER, properties.get(PropertyType.LIB.toString())),
            new CustomProperty<>(prefixName("internal." + PropertyType.API.toString()), CustomProperty.Type.SEMVER, properties.get(PropertyType.API.toString())),
            new CustomProperty<>(prefixName(PropertyType.PLATFORM.toString()), CustomProperty.Type.STRING, properties.get(PropertyType.PLATFORM.toString())),
            new CustomProperty<>(prefixName(PropertyType.LANG.toString()), CustomProperty.Type.STRING, properties.get(PropertyType.LANG.toString())),
            new CustomProperty<>(prefixName(AndroidProperty.SCREEN_HEIGHT.toString()), CustomProperty.Type.INT, properties.get(AndroidProperty.SCREEN_HEIGHT.toString())),
            new CustomProperty<>(prefixName(AndroidProperty.SCREEN_WIDTH.toString()), CustomProperty.Type.INT, properties.get(AndroidProperty.SCREEN_WIDTH.toString()))
        };

        return Arrays.asList(arr);
    }

    @Override
    public String getDistinctId() {
        return getProperty(PropertyType.DISTINCT_ID);
    }

    @Override
    public String getLibVersion() {
        return getProperty(PropertyType.LIB);
    }

    @Override
    public String getOriginalPlatform() {
        return originalPlatform;
    }

    @Override
    public Map<String, String> getQueryStringParts() {
        // Refreshes every value before returning, so locale, screen size and app version reflect
        // the moment of the call.
        populateProperties();
        return getAllProperties();
    }

    @Override
    public String getRolloutKey() {
        return this.rolloutKey;
    }
}
