/*
 * Static setters that store a ScreenRouter and an ExternalNavigator into a BaseToolbarActivity's
 * appScreenNavigation and externalScreenNavigation fields, replacing earlier values.
 */
package app.inject2;

import com.zenroza.qustodioapp.ui.BaseToolbarActivity;

public final class ToolbarInjector {
    public static void injectPresenter(BaseToolbarActivity baseToolbarActivity, ScreenRouter screenRouter) {
        baseToolbarActivity.appScreenNavigation = screenRouter;
    }

    public static void injectController(BaseToolbarActivity baseToolbarActivity, ExternalNavigator externalNavigator) {
        baseToolbarActivity.externalScreenNavigation = externalNavigator;
    }
}
