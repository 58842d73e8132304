/*
 * Builds and posts the app's notifications on two channels: a protection channel for the
 * persistent status notification and a high-importance alert channel. The constructor creates both
 * channels and then one shared protection builder. getNotification, updateStatus and
 * updateProtectionState all edit and rebuild that same builder, and the two update methods repost
 * it under NOTIFICATION_ID, so text or an icon set by one call stays until another call overwrites
 * it. Reminders, quota warnings, update prompts and model-driven notifications each get a fresh
 * builder on the alert channel under their own ids.
 */
package displaynotifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
import time.TimeSync

class NotificationHelper(private val context: Context) {

    /**
     * The platform manager only registers channels; all posting and cancelling goes through the
     * compat manager below.
     */
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)
    /**
     * This is the single mutable builder for the protection notification, assigned once in init;
     * later status changes edit it in place instead of creating a new one.
     */
    private val builder: NotificationCompat.Builder

    init {
        // Both channels are registered before the builder is made, so they exist before anything
        // is posted on them.
        createProtectionChannel()
        createAlertChannel()

        builder = createProtectionBuilder()
    }

    private fun createAlertChannel() {
        // The alert channel's visible name is the platform's generic alert dialog title rather
        // than an app string.
        val notificationChannelName: CharSequence = context.getString(android.R.string.dialog_alert_title)
        val notificationChannel = NotificationChannel(ALERT_CHANNEL_ID, notificationChannelName, NotificationManager.IMPORTANCE_HIGH)

        notificationChannel.apply {
            lightColor = Color.BLUE
            // VISIBILITY_SECRET at channel level keeps these notifications off the lock screen.
            lockscreenVisibility = Notification.VISIBILITY_SECRET
        }

        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun createProtectionChannel() {
        val notificationChannelName: CharSequence = context.getString(R.string.protection_notification_title)
        // This channel is created with IMPORTANCE_NONE, the lowest importance level.
        val protectionNotificationChannel = NotificationChannel(PROTECTION_CHANNEL_ID, notificationChannelName, NotificationManager.IMPORTANCE_NONE)

        protectionNotificationChannel.apply {
            lightColor = Color.BLUE
            lockscreenVisibility = Notification.VISIBILITY_SECRET
        }

        notificationManager.createNotificationChannel(protectionNotificationChannel)
    }

    private fun createProtectionBuilder(): NotificationCompat.Builder {
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, PROTECTION_CHANNEL_ID)
        // CLEAR_TOP with SINGLE_TOP reuses an existing SplashScreenActivity instance at the top of
        // the stack instead of stacking a new one.
        val notificationIntent: Intent = Intent(context, SplashScreenActivity::class.java).setPackage(context.packageName).setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        val pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        notificationBuilder.apply {
            setContentTitle(context.getString(R.string.protection_notification_title))
            // The text starts as the title string; applyState and updateStatus replace it later.
            setContentText(context.getString(R.string.protection_notification_title))
            setSmallIcon(R.drawable.drawable_logo_notification)
            setContentIntent(pendingIntent)
            setCategory(Notification.CATEGORY_SERVICE)
            // An ongoing notification cannot be swiped away; it stays until it is cancelled.
            setOngoing(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            priority = NotificationCompat.PRIORITY_MIN
        }

        return notificationBuilder
    }

    /**
     * This only edits the shared builder, so the caller must still build and notify. OFFLINE keeps
     * the normal icon, tints it with debug_button_color and shows the offline text. DISABLED
     * switches to the warning icon with a transparent colour and empty text.
     */
    private fun applyState(state: ConnectionState) {
        when (state) {
            ConnectionState.ENABLED, ConnectionState.OFFLINE -> builder.setSmallIcon(R.drawable.drawable_logo_notification)
            ConnectionState.DISABLED -> builder.setSmallIcon(R.drawable.drawable_logo_notification_warning)
        }
        when (state) {
            ConnectionState.ENABLED -> builder.color = Color.TRANSPARENT
            ConnectionState.DISABLED -> builder.color = Color.TRANSPARENT
            ConnectionState.OFFLINE -> builder.color = ContextCompat.getColor(context, R.color.debug_button_color)
        }
        // Any state other than OFFLINE clears the content text, which overwrites whatever
        // updateStatus last set.
        builder.setContentText(if (state == ConnectionState.OFFLINE) context.getString(R.string.shield_status_offline) else "")
    }

    /**
     * Each call gets a fresh builder. timeoutMs cancels the alert after that many milliseconds,
     * and 0, the builder's default, sets no timeout.
     */
    private fun showAlert(title: String, text: String, timeoutMs: Long, notificationId: Int) {
        val alertNotificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, ALERT_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.drawable_logo_notification)
            .setTimeoutAfter(timeoutMs)
            .setChannelId(ALERT_CHANNEL_ID)
            .setPriority(NotificationCompat.PRIORITY_MAX)

        // Posting again with the same id replaces the earlier alert that has that id.
        notificationManagerCompat.notify(notificationId, alertNotificationBuilder.build())
    }

    /**
     * Returns a snapshot of the protection notification in its current state without posting it.
     */
    fun getNotification() =
        builder.build()

    fun cancelAlert() {
        // This cancels only the update notification from showUpdateNotification; reminder and
        // quota alerts stay.
        notificationManagerCompat.cancel(NOTIFICATION_ALERT_UPDATE_ID)
    }

    /**
     * The model id serves as both the notify id and the request code of both PendingIntents, and
     * auto-cancel removes the notification when it is tapped.
     */
    fun showNotification(notificationUiModel: NotificationUiModel) {
        val alertNotificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, ALERT_CHANNEL_ID)
            .setContentTitle(notificationUiModel.title)
            .setContentText(notificationUiModel.body)
            .setSmallIcon(R.drawable.drawable_logo_notification)
            .setTimeoutAfter(0)
            .setAutoCancel(true)
            .setChannelId(ALERT_CHANNEL_ID)
            .setPriority(NotificationCompat.PRIORITY_MAX)

        val contentIntent = Intent(context, notificationUiModel.onClickActivityClazz)
        // setPackage returns the same Intent, so the flags assignment applies to contentIntent
        // itself.
        contentIntent.setPackage(context.packageName).flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The click intent and the delete intent carry the same extra, so whichever one fires gets
        // the payload under the same key.
        contentIntent.putExtra(notificationUiModel.extra.first, notificationUiModel.extra.second)
        alertNotificationBuilder.setContentIntent(
            PendingIntent.getActivity(
                context, notificationUiModel.id, contentIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            ),
        )

        // This broadcast is sent when the user dismisses the notification.
        val deleteIntent = Intent(context, notificationUiModel.onDismissBroadcastClazz)
        deleteIntent.setPackage(context.packageName)
        deleteIntent.putExtra(notificationUiModel.extra.first, notificationUiModel.extra.second)
        alertNotificationBuilder.setDeleteIntent(
            PendingIntent.getBroadcast(
                context,
                notificationUiModel.id,
                deleteIntent,  PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ),
        )

        notificationManagerCompat.notify(notificationUiModel.id, alertNotificationBuilder.build())
    }

    /**
     * JvmOverloads gives Java callers a one-argument form in which contact is "".
     */
    @JvmOverloads
    fun updateStatus(state3: ContactStatus, contact: String = "") {
        // contact only fills the CONTACTING and CONTACT_FAILED strings; for example, OFF produces
        // empty text.
        val contentText = when (state3) {
            ContactStatus.ON -> context.getString(R.string.shield_update_contact_on)
            ContactStatus.OFF -> ""
            ContactStatus.CONTACTING -> context.getString(R.string.shield_update_contact_contacting, contact)
            ContactStatus.CONTACT_FAILED -> context.getString(R.string.shield_update_contact_failed, contact)
            ContactStatus.ALERTS_SENT -> context.getString(R.string.shield_update_alerts_sent)
        }
        // The timestamp comes from TimeSync. Because the shared builder is edited, the icon and
        // colour from applyState remain.
        builder.setContentText(contentText).setWhen(TimeSync.getCurrentTimeMillis())
        notificationManagerCompat.notify(NOTIFICATION_ID, builder.build())
    }

    fun updateProtectionState(state: ConnectionState) {
        // The state is applied first so the rebuilt notification shows the new icon, colour and
        // text.
        applyState(state)
        notificationManagerCompat.notify(NOTIFICATION_ID, builder.build())
    }

    fun showReminder() =
        showAlert(context.getString(R.string.alert_reminder_title), context.getString(R.string.alert_reminder_description), 300000, NOTIFICATION_ALERT_REMINDER_ID)

    fun showDailyQuotaAlert(remainingMinutes: Int) {

        val title = context.getString(R.string.alert_internet_5min_launch_title)
        val text = context.getString(R.string.alert_internet_left_description, remainingMinutes)
        showAlert(
            title,
            text,
            0,
            if (remainingMinutes <= 5) NOTIFICATION_ALERT_5_MIN_FOR_DAILY_QUOTA_ID
            else NOTIFICATION_ALERT_15_MIN_FOR_DAILY_QUOTA_ID
        )
    }

    fun showUpdateNotification() {
        val notificationIntent = Intent(context, SplashScreenActivity::class.java).setPackage(context.packageName)
        // The "UPDATE" action is part of PendingIntent matching, so this intent stays distinct
        // from the protection intent that targets the same activity.
        notificationIntent.action = "UPDATE"
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent for request code 0
        // instead of creating a separate one.
        val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val appName = context.getString(R.string.app_name)
        val notificationText = context.getString(R.string.alert_update_title, appName)
        val alertNotificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, ALERT_CHANNEL_ID)
            .setContentTitle(context.getString(R.string.update_notification_text_new, appName))
            .setContentText(notificationText)
            .setSmallIcon(R.drawable.drawable_logo_notification_warning)
            .setOngoing(true)
            .setChannelId(ALERT_CHANNEL_ID)
            .setContentIntent(contentIntent)
            .addAction(
                0,
                context.getString(R.string.alert_update_des),
                contentIntent,
            )
            .setPriority(NotificationCompat.PRIORITY_MAX)

        notificationManagerCompat.notify(NOTIFICATION_ALERT_UPDATE_ID, alertNotificationBuilder.build())
    }

    companion object {
        private const val ALERT_CHANNEL_ID = "ALERT_CHANNEL_ID"
        private const val PROTECTION_CHANNEL_ID = "PROTECTION_CHANNEL_ID"

        /**
         * This id is public; the protection notification is posted under it, and it is also its
         * PendingIntent request code.
         */
        const val NOTIFICATION_ID = 12648430
        private const val NOTIFICATION_ALERT_REMINDER_ID = 94683465
        private const val NOTIFICATION_ALERT_15_MIN_FOR_DAILY_QUOTA_ID = 94683473
        private const val NOTIFICATION_ALERT_5_MIN_FOR_DAILY_QUOTA_ID = 94683472
        /**
         * This id is shared by showUpdateNotification and cancelAlert.
         */
        private const val NOTIFICATION_ALERT_UPDATE_ID = 0xfeff9c
    }
}
