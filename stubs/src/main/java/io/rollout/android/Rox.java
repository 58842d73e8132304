// Stand-in for the Rollout feature-flag SDK (io.rollout), which the registry does not serve: only
// the members the app calls. There is no flag server here: setup applies the embedded
// configuration (each flag's default) and tells the fetched handler so. Custom properties, used
// for targeting by the real service, are only kept.
package io.rollout.android;

import io.rollout.android.client.RoxOptions;
import io.rollout.client.FetcherResults;
import io.rollout.client.FetcherStatus;
import io.rollout.flags.Registry;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Rox {
    private static final Map<String, Object> customProperties = new ConcurrentHashMap<>();

    private Rox() {
    }

    public static void register(String namespace, Object container) {
        Registry.register(namespace, container);
    }

    /** The context is the app's Application. */
    public static void setup(Object context, String apiKey, RoxOptions options) {
        if (options != null && options.getConfigurationFetchedHandler() != null) {
            options.getConfigurationFetchedHandler().onConfigurationFetched(
                    new FetcherResults(FetcherStatus.AppliedFromEmbedded, new Date(), false));
        }
    }

    public static void setCustomStringProperty(String name, String value) {
        customProperties.put(name, value);
    }

    public static void setCustomIntegerProperty(String name, int value) {
        customProperties.put(name, value);
    }

    public static void setCustomDoubleProperty(String name, double value) {
        customProperties.put(name, value);
    }

    public static void setCustomBooleanProperty(String name, boolean value) {
        customProperties.put(name, value);
    }
}
