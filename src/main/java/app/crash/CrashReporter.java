package app.crash;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.crashlytics.CrashlyticsReporter;
import logging.LogTree;

/**
 * Crash reporting without an outside service. Messages are kept as breadcrumbs (the last
 * MAX_BREADCRUMBS) and written to the log tree; a reported exception is logged together with the
 * breadcrumbs that led to it.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    static final int MAX_BREADCRUMBS = 20;

    /**
     * Null until registerCrashReporter runs; callers then skip reporting.
     */
    public static volatile CrashReporter instance;

    private final LogTree tree;
    private final ArrayDeque<String> breadcrumbs = new ArrayDeque<>();

    private final Function1<Throwable, Unit> exceptionListener = throwable -> {
        record(throwable);
        return Unit.INSTANCE;
    };

    protected CrashReporter(LogTree tree) {
        this.tree = tree;
    }

    public static CrashReporter getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier reporter, so breadcrumbs and custom keys start empty.
     */
    public static synchronized void registerCrashReporter(LogTree tree) {
        instance = new CrashlyticsReporter(tree);
    }

    /**
     * Logs at info level and keeps the line as a breadcrumb.
     */
    public static void log(String tag, String message) {
        CrashReporter reporter = instance;
        if (reporter == null) {
            Log.i(tag, message);
        } else {
            reporter.addBreadcrumb(tag + ": " + message);
            reporter.tree.log(Log.INFO, tag, message, null);
        }
    }

    /**
     * Debug lines go to the log only; they are not kept as breadcrumbs.
     */
    public static void logDebug(String tag, String message) {
        CrashReporter reporter = instance;
        if (reporter == null) {
            Log.d(tag, message);
        } else {
            reporter.tree.log(Log.DEBUG, tag, message, null);
        }
    }

    public static void reportException(Throwable throwable) {
        CrashReporter reporter = instance;
        if (reporter == null) {
            Log.e(TAG, "Unreported exception", throwable);
        } else {
            reporter.record(throwable);
        }
    }

    public Function1<Throwable, Unit> getExceptionListener() {
        return exceptionListener;
    }

    public void logMessage(String message) {
        addBreadcrumb(message);
        tree.log(Log.INFO, TAG, message, null);
    }

    private synchronized void addBreadcrumb(String message) {
        if (breadcrumbs.size() == MAX_BREADCRUMBS) {
            breadcrumbs.removeFirst();
        }
        breadcrumbs.addLast(message);
    }

    /**
     * Adds what a subclass keeps beside the breadcrumbs to a reported exception's log entry.
     */
    protected void appendDetails(StringBuilder text) {
    }

    private void record(Throwable throwable) {
        List<String> trail;
        synchronized (this) {
            trail = new ArrayList<>(breadcrumbs);
        }
        StringBuilder text = new StringBuilder("Exception reported");
        appendDetails(text);
        for (String crumb : trail) {
            text.append("\n  after: ").append(crumb);
        }
        tree.log(Log.ERROR, TAG, text.toString(), throwable);
    }
}
