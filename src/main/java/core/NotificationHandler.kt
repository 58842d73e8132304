package core

import android.service.notification.NotificationListenerService
import app.di.Injector

/**
 * The app's notification listener: the notification-access permission asked for during set-up
 * grants this service, and the system keeps it bound while access is granted.
 */
class NotificationHandler : NotificationListenerService() {

    override fun onCreate() {
        super.onCreate()
        Injector.component.injectNotificationHandler(this)
    }
}
