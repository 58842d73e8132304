package app.crashlytics;

import java.util.Map;
import java.util.TreeMap;

import app.crash.CrashReporter;
import logging.LogTree;

/**
 * The crash reporter that registerCrashReporter installs. Beside the breadcrumbs it keeps custom
 * keys (the feature flag values Setup sets), written with every reported exception.
 */
public class CrashlyticsReporter extends CrashReporter {

    public final CustomKeys crashlytics = new CustomKeys();

    public CrashlyticsReporter(LogTree tree) {
        super(tree);
    }

    @Override
    protected void appendDetails(StringBuilder text) {
        for (Map.Entry<String, String> key : crashlytics.snapshot().entrySet()) {
            text.append("\n  key: ").append(key.getKey()).append('=').append(key.getValue());
        }
    }

    public static final class CustomKeys {
        private final Map<String, String> keys = new TreeMap<>();

        /**
         * A later value for the same key replaces the earlier one.
         */
        public synchronized void setCustomKey(String key, String value) {
            keys.put(key, value);
        }

        synchronized Map<String, String> snapshot() {
            return new TreeMap<>(keys);
        }
    }
}
