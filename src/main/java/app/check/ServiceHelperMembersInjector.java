/*
 * Four static setters for ZenrozaCheckRunnable, which shares this package, so its fields need only
 * package access. None depends on another, and calling one twice keeps only the later value.
 */
package app.check;

import app.state.AppStateManager;

import app.core.UpdateManager;

import displaynotifications.NotificationHelper;

/**
 * Every method fills a field of a ZenrozaCheckRunnable, including its serviceHelper. Values are assigned
 * unchecked, null included.
 */
public final class ServiceHelperMembersInjector {
  public static void injectAppStateRepository(ZenrozaCheckRunnable checkRunnable, AppStateManager appStateManager) {
    checkRunnable.appStateRepository = appStateManager;
  }

  /**
   * Stores an UpdateManager under the field name appStatusInteractor; just below, a
   * NotificationHelper goes to displayNotifications.
   */
  public static void injectAppStatusInteractor(ZenrozaCheckRunnable checkRunnable, UpdateManager updateManager) {
    checkRunnable.appStatusInteractor = updateManager;
  }

  public static void injectDisplayNotifications(ZenrozaCheckRunnable checkRunnable, NotificationHelper notificationHelper) {
    checkRunnable.displayNotifications = notificationHelper;
  }

  public static void injectServiceHelper(ZenrozaCheckRunnable checkRunnable, ServiceHelper serviceHelper) {
    checkRunnable.serviceHelper = serviceHelper;
  }
}
