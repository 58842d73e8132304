package app.check;

import app.state.AppStateManager;

import app.core.UpdateManager;

import displaynotifications.NotificationHelper;

/**
 * Every method fills a field of a CheckRunnable, including its serviceHelper. Values are assigned
 * unchecked, null included.
 */
public final class ServiceHelperMembersInjector {
  public static void injectAppStateRepository(CheckRunnable checkRunnable, AppStateManager appStateManager) {
    checkRunnable.appStateRepository = appStateManager;
  }

  public static void injectAppStatusInteractor(CheckRunnable checkRunnable, UpdateManager updateManager) {
    checkRunnable.appStatusInteractor = updateManager;
  }

  public static void injectDisplayNotifications(CheckRunnable checkRunnable, NotificationHelper notificationHelper) {
    checkRunnable.displayNotifications = notificationHelper;
  }

  public static void injectServiceHelper(CheckRunnable checkRunnable, ServiceHelper serviceHelper) {
    checkRunnable.serviceHelper = serviceHelper;
  }
}
