/*
 * Static setters that place a ScreenRouter and an ExternalNavigator into a
 * BaseNavigationFragment's two navigation fields; each call replaces whatever that field already
 * held.
 */
package app.inject2;

public final class ControllerInjector {
    public static void injectPrimary(BaseNavigationFragment baseNavigationFragment, ScreenRouter screenRouter) {
        baseNavigationFragment.appScreenNavigation = screenRouter;
    }

    public static void injectSecondary(BaseNavigationFragment baseNavigationFragment, ExternalNavigator externalNavigator) {
        baseNavigationFragment.externalScreenNavigation = externalNavigator;
    }
}
