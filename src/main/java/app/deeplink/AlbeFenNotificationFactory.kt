/*
 * Turns an incoming Message into one of two notification types by reading string fields from it.
 * Each field is fetched and cast with as?, so a missing field or one that is not a String makes
 * the whole result null instead of throwing.
 */
package app.deeplink

import app.notification.AlbeFenNotification.AppInsightNotification
import app.notification.AlbeFenNotification.SearchAlertNotification
import app.params.Message

internal object AlbeFenNotificationFactory {
    /**
     * Needs deep_link, tracking_uid and app_name all present as Strings, and always uses the fixed
     * kx_new_app_installed tracking template.
     */
    fun Message.toAppInstalledNotification() =
        get("deep_link")?.let { it as? String }
            ?.let { deepLink ->
                get("tracking_uid")?.let { it as? String }
                    ?.let { trackingUid ->
                        get("app_name")?.let { it as? String }
                            ?.let { appName ->
                                AppInsightNotification(
                                    deepLink = deepLink,
                                    trackingUid = trackingUid,
                                    trackingTemplate = "kx_new_app_installed",
                                    appName = appName
                                )
                            }
                    }
            }

    /**
     * Needs only deep_link and tracking_uid, so a message without app_name still yields a search
     * alert, tagged with kx_search_alert.
     */
    fun Message.toSearchAlertNotification() =
        get("deep_link")?.let { it as? String }
            ?.let { deepLink ->
                get("tracking_uid")?.let { it as? String }
                    ?.let { trackingUid ->
                        SearchAlertNotification(
                            deepLink = deepLink,
                            trackingUid = trackingUid,
                            trackingTemplate = "kx_search_alert"
                        )
                    }
            }
}
