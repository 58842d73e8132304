/*
 * Static setters that assign an AnalyticsTracker and a DeviceStateChecker to a BaseViewModel's
 * segmentAnalytics and service fields, overwriting any value already there.
 */
package app.inject2;

import app.analytics.AnalyticsTracker;
import app.setup.DeviceStateChecker;

public final class ViewInjector {
    public static void injectHandler(BaseViewModel baseViewModel, AnalyticsTracker analyticsTracker) {
        baseViewModel.segmentAnalytics = analyticsTracker;
    }

    public static void injectService(BaseViewModel baseViewModel, DeviceStateChecker deviceStateChecker) {
        baseViewModel.service = deviceStateChecker;
    }
}
