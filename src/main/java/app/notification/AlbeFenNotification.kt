/*
 * Defines a closed set of notification kinds that share a deep link, tracking id and tracking
 * template. Because the class is sealed, a when over these kinds can be exhaustive. Both kinds are
 * data classes, and only the app insight kind adds an app name.
 */
package app.notification

internal sealed class AlbeFenNotification(
    open val deepLink: String,
    open val trackingUid: String,
    open val trackingTemplate: String
) {
    data class SearchAlertNotification(
        override val deepLink: String,
        override val trackingUid: String,
        override val trackingTemplate: String,
    ) : AlbeFenNotification(
        deepLink = deepLink,
        trackingUid = trackingUid,
        trackingTemplate = trackingTemplate
    )

    data class AppInsightNotification(
        override val deepLink: String,
        override val trackingUid: String,
        override val trackingTemplate: String,
        val appName: String
    ) : AlbeFenNotification(
        deepLink = deepLink,
        trackingUid = trackingUid,
        trackingTemplate = trackingTemplate
    )
}
