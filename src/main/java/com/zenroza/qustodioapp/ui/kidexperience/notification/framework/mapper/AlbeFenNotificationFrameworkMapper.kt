/*
 * Turns notification domain objects into display models and reads their payload back from intents.
 * buildNotification picks a builder by subtype. Each builder sets a fixed id, a localized title
 * and body, the splash activity as the click target, and the dismiss receiver as the dismiss
 * target. Each also attaches an AlbeFenNotificationData under "kx_notification_extra". extractData
 * reads that same key, so the builders and the reader must keep the key string identical. The data
 * class writes its three strings in a fixed order and reads them back in that order through its
 * creator.
 */
package com.zenroza.qustodioapp.ui.kidexperience.notification.framework.mapper

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.kidexperience.notification.framework.AlbeFenNotificationDismissReceiver
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
import com.zenroza.qustodioapp.utils.DeviceInfo
import displaynotifications.NotificationUiModel
import app.resources.ResourcesFetcher
import app.notification.AlbeFenNotification

object AlbeFenNotificationFrameworkMapper {

    /**
     * App-insight notifications become alerts whose title includes the app name. Search-alert
     * notifications become reminders with fixed texts.
     */
    internal fun AlbeFenNotification.buildNotification(
        resourcesFetcher: ResourcesFetcher
    ): NotificationUiModel = when (this) {
        is AlbeFenNotification.AppInsightNotification ->
            buildAlertNotification(this, resourcesFetcher)
        is AlbeFenNotification.SearchAlertNotification ->
            buildReminderNotification(resourcesFetcher)
    }

    /**
     * On API 33 and above it uses the typed getParcelableExtra overload, and below that the
     * untyped one. Either way the result is null when the intent carries no such extra.
     */
    fun Intent.extractData(): AlbeFenNotificationData? = (
            if (DeviceInfo.INSTANCE.isAtLeast(33)) {
                getParcelableExtra(
                    "kx_notification_extra",
                    AlbeFenNotificationData::class.java
                )
            } else {
                getParcelableExtra("kx_notification_extra")
            }
            )

    /**
     * The two builders use different fixed ids (94683474 here, 94683475 for reminders), so every
     * alert shares one id and never shares it with a reminder.
     */
    private fun buildAlertNotification(
        notification: AlbeFenNotification.AppInsightNotification,
        resourcesFetcher: ResourcesFetcher
    ): NotificationUiModel =
        NotificationUiModel(
            id = 94683474,
            title = resourcesFetcher.getString(R.string.notification_title, notification.appName),
            body = resourcesFetcher.getString(R.string.notification_message),
            onClickActivityClazz = SplashScreenActivity::class.java,
            onDismissBroadcastClazz = AlbeFenNotificationDismissReceiver::class.java,
            extra = Pair(
                "kx_notification_extra",
                AlbeFenNotificationData(
                    deepLink = notification.deepLink,
                    trackingTemplate = notification.trackingTemplate,
                    trackingUid = notification.trackingUid
                )
            )
        )

    /**
     * This is an extension on the subtype, so the payload fields come from the receiver. The title
     * takes no arguments.
     */
    internal fun AlbeFenNotification.SearchAlertNotification.buildReminderNotification(
        resourcesFetcher: ResourcesFetcher
    ): NotificationUiModel =
        NotificationUiModel(
            id = 94683475,
            title = resourcesFetcher.getString(R.string.notification_title_activity_reminder),
            body = resourcesFetcher.getString(R.string.notification_message_activity_reminder),
            onClickActivityClazz = SplashScreenActivity::class.java,
            onDismissBroadcastClazz = AlbeFenNotificationDismissReceiver::class.java,
            extra = Pair(
                "kx_notification_extra",
                AlbeFenNotificationData(
                    deepLink = this.deepLink,
                    trackingTemplate = this.trackingTemplate,
                    trackingUid = this.trackingUid
                )
            )
        )

    data class AlbeFenNotificationData(
        val deepLink: String,
        val trackingTemplate: String,
        val trackingUid: String
    ) : Parcelable {

        // Returns 0 because the parcel holds only strings and no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // This write order (deepLink, trackingTemplate, trackingUid) must match the read order
            // in createFromParcel, or fields would come back swapped.
            dest.writeString(deepLink)
            dest.writeString(trackingTemplate)
            dest.writeString(trackingUid)
        }

        class AlbeFenNotificationDataCreator : Parcelable.Creator<AlbeFenNotificationData> {

            /**
             * The !! assumes every string was written non-null. That holds for parcels from
             * writeToParcel, because all three properties are non-null Strings.
             */
            override fun createFromParcel(parcel: Parcel): AlbeFenNotificationData {
                return AlbeFenNotificationData(
                    deepLink = parcel.readString()!!,
                    trackingTemplate = parcel.readString()!!,
                    trackingUid = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AlbeFenNotificationData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlbeFenNotificationData> =
                AlbeFenNotificationDataCreator()
        }
    }
}
