/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is first offered to the Braze
 * handler, and only messages Braze declines are processed here. For those, the body of a
 * notification payload is posted as a local notification that opens the splash screen. Any data
 * payload is copied into a Bundle and queued through WorkerScheduler as a FirebasePushJob. Token
 * refreshes go to the push registration proxy only after the device is registered, and injection
 * happens in onCreate, so the injected fields are unset before that.
 */
package com.zenroza.qustodioapp.service.messaging

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.work.Data
import com.appboy.AppboyFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenroza.qustodioapp.AppFlags
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.notifications.ProfileSession
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
import com.zenroza.qustodioapp.utils.AppHelper
import com.zenroza.qustodioapp.workers.base.WorkerScheduler
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.slf4j.LoggerFactory

class ZenrozaFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var prefs: AppHelper
    @Inject
    lateinit var pushMessageRegisterProxyWrapper: PushMessageRegisterProxyWrapper

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    private fun showNotification(message: String?) {
        // A null or empty body posts nothing.
        if(!TextUtils.isEmpty(message)){
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationIntent = Intent(applicationContext, SplashScreenActivity::class.java)

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets the pending intent fire only once, and CLEAR_TOP brings an
            // existing splash screen forward instead of stacking a new one.
            val contentIntent = PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT)
            val notificationBuilder = ProfileSession(applicationContext).createNotificationBuilder()
            notificationBuilder.run {
                setSmallIcon(R.drawable.notification_active_icon)
                setContentText(message)
                setColor(ContextCompat.getColor(applicationContext, R.color.DarkBlue))
                setAutoCancel(true)
                setSound(defaultSoundUri)
                setContentIntent(contentIntent)
            }

            val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // The id is always 0, so each new notification replaces the previous one rather than
            // adding another.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    fun enqueuePushJob(extra: Bundle) {
        val builder = Data.Builder()
        // Every value is a String taken from the message data map, so the worker receives string
        // entries keyed as in the push payload.
        builder.fromBundle(extra)
        WorkerScheduler.enqueue(FirebasePushJob::class.java, data = builder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if(AppFlags.isDebugLoggingEnabled(false)) {
            logger.debug("FCM: message received")
        }

        // A true result means Braze consumed the message, and then no notification or job is
        // produced here.
        if (!AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            val notification = remoteMessage.notification

            notification?.let {
                showNotification(notification.body)
            }

            val dataMap = remoteMessage.data
            // A message can carry both a notification and data, and each path runs independently
            // of the other.
            if (!dataMap.isEmpty()){
                val data = Bundle()
                remoteMessage.data.forEach { (key,value) ->  data.putString(key,value)}
                enqueuePushJob(data)
            }
        }
    }

    override fun onNewToken(token: String) {
        // A token that arrives before injection has filled this field, or while the device is
        // unregistered, is dropped without registering.
        if (::pushMessageRegisterProxyWrapper.isInitialized) {
            if (prefs.isDeviceRegistered()) pushMessageRegisterProxyWrapper.register(token, "FCM")
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ZenrozaFirebaseMessagingService::class.java)
    }
}
