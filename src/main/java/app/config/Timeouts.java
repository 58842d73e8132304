/*
 * Singleton holding three fixed durations in milliseconds, each computed once with TimeUnit when
 * the class loads.
 */
package app.config;

import java.util.concurrent.TimeUnit;

public final class Timeouts {
    private Timeouts() {
    }

    public static final Timeouts INSTANCE = new Timeouts();

    /**
     * 5 minutes is 300000 ms, 15 seconds 15000 ms and 90 seconds 90000 ms.
     */
    private static final long defaultTimeout = TimeUnit.MINUTES.toMillis(5);
    private static final long shortTimeout = TimeUnit.SECONDS.toMillis(15);
    private static final long longTimeout = TimeUnit.SECONDS.toMillis(90);

    public final long getFiveMinutesMillis() {
        return defaultTimeout;
    }

    public final long getFifteenSecondsMillis() {
        return shortTimeout;
    }

    public final long getNinetySecondsMillis() {
        return longTimeout;
    }
}
