/*
 * Records an analytics event when a notification is dismissed. The receiver injects its tracker
 * while it is being constructed, reads the notification payload from the intent, logs it, and
 * sends a "PN Discard" action with the payload's tracking template and uid. An intent without the
 * payload extra produces no log and no event.
 */
package com.zenroza.qustodioapp.ui.kidexperience.notification.framework

import app.analytics.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zenroza.qustodioapp.ui.kidexperience.notification.framework.mapper.AlbeFenNotificationFrameworkMapper
import app.di.Injector
import javax.inject.Inject

class AlbeFenNotificationDismissReceiver : BroadcastReceiver() {

    @Inject
    lateinit var segmentAnalytics: AnalyticsTracker

    init {
        // The system creates receivers through the no-argument constructor, so injecting in init
        // makes the tracker available before onReceive runs.
        Injector.component.injectAlbeFenDismissReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        with(AlbeFenNotificationFrameworkMapper) { intent.extractData() }?.let { data ->
            Log.i("KXWebView", "Notification dismiss. Data=$data")
            segmentAnalytics.trackPushNotificationAction(
                "PN Discard",
                data.trackingTemplate,
                mapOf("tracking_uid" to data.trackingUid)
            )
        }
    }
}
