/*
 * Gates log output behind an enabled flag and forwards it to a LogSink, with a lazily built shared
 * instance that uses the default sink. Every method writes nothing until setEnabled(true) is
 * called, because enabled starts false.
 */
package logging;

import java.util.Locale;

public class DebugLogger {

    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile DebugLogger instance = null;
    private final LogSink logger;
    private boolean enabled = false;

    public DebugLogger(LogSink logger) {
        this.logger = logger != null ? logger : LogSink.createDefault();
    }

    private DebugLogger() {
        this(null);
    }

    public static DebugLogger getInstance() {
        if (instance == null) {
            synchronized (DebugLogger.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new DebugLogger();
                }
            }
        }
        return instance;
    }

    public void verbose(String line) {
        if (enabled) {
            logger.verbose(line);
        }
    }

    public void verboseFormatted(String format, Object... obj) {
        if (enabled) {
            // String.format runs only when logging is enabled, so disabled calls skip the
            // formatting cost. Locale.ENGLISH keeps a number such as 3.5 from becoming 3,5 on
            // devices set to other locales.
            logger.verbose(String.format(Locale.ENGLISH, format, obj));
        }
    }

    public void debug(String line) {
        if (enabled) {
            logger.debug(line);
        }
    }

    public void debugFormatted(String format, Object... obj) {
        if (enabled) {
            logger.debug(String.format(Locale.ENGLISH, format, obj));
        }
    }

    public void warn(String line) {
        if (enabled) {
            logger.warn(line);
        }
    }

    public void warnFormatted(String format, Object... obj) {
        if (enabled) {
            logger.warn(String.format(Locale.ENGLISH, format, obj));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void error(String line) {
        if (enabled) {
            logger.error(line);
        }
    }

    public void errorFormatted(String format, Object... obj) {
        if (enabled) {
            logger.error(String.format(Locale.ENGLISH, format, obj));
        }
    }
}
