/*
 * Turns push messages with either of two kid-experience methods into displayed notifications and
 * reports each shown one to analytics. canHandle gates on the feature flag and the method name.
 * handleMessage then converts the message through AlbeFenNotificationFactory, builds a display
 * model with the framework mapper and fetched resources, shows it, and tracks a "PN Shown" event.
 */
package app.albefen.notification

import app.analytics.AnalyticsTracker
import android.util.Log
import app.deeplink.AlbeFenNotificationFactory
import app.params.Message
import app.resources.ResourcesFetcher
import com.zenroza.qustodioapp.ui.kidexperience.notification.framework.mapper.AlbeFenNotificationFrameworkMapper
import displaynotifications.NotificationHelper
import featureflags.KidsExperienceWebViewFlag
import push.PushMessageHandler
import javax.inject.Inject

internal class AlbeFenNotificationHandler @Inject constructor(
    private val isEnabledAlbeFenWebView: KidsExperienceWebViewFlag,
    private val segmentAnalytics: AnalyticsTracker,
    private val displayNotifications: NotificationHelper,
    private val resourcesFetcher: ResourcesFetcher
) : PushMessageHandler {

    override fun handleMessage(message: Message) {
        // Any other method yields null and returns early, so nothing is logged, shown or tracked.
        val albeFenNotification = when (message.method) {
            "kx_new_app_installed" -> {
                with(AlbeFenNotificationFactory) { message.toAppInstalledNotification() }
            }

            "kx_search_alert" -> {
                with(AlbeFenNotificationFactory) { message.toSearchAlertNotification() }
            }

            else -> null
        } ?: return

        Log.i("KXPush", "Notification shown. Data=$albeFenNotification")

        val albeFenModel = with(AlbeFenNotificationFrameworkMapper) {
            albeFenNotification.buildNotification(resourcesFetcher)
        }

        displayNotifications.showNotification(albeFenModel)

        segmentAnalytics.trackPushNotificationAction(
            "PN Shown",
            albeFenNotification.trackingTemplate,
            mapOf("tracking_uid" to albeFenNotification.trackingUid)
        )
    }

    /**
     * This method list must match the when branches in handleMessage. A method accepted here but
     * missing there would be dropped silently.
     */
    override fun canHandle(message: Message): Boolean = with(isEnabledAlbeFenWebView) {
        isEnabled() && message.method in listOf(
            "kx_new_app_installed",
            "kx_search_alert"
        )
    }
}
