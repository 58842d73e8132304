package app.analytics

import android.util.Log
import javax.inject.Inject

/**
 * Usage analytics without an outside service: each event is written to the log with the user and
 * device it belongs to. Events tracked before initialize() wait and are written then.
 */
class AnalyticsTracker @Inject constructor() {

    private var initialized = false
    private val pending = mutableListOf<String>()
    private var userUid: String? = null
    private var deviceUid: String? = null

    @Synchronized
    fun initialize() {
        initialized = true
        pending.forEach { Log.i(TAG, it) }
        pending.clear()
    }

    /**
     * A null deviceUid keeps the device set before.
     */
    @Synchronized
    fun identifyUser(userUid: String, deviceUid: String?) {
        this.userUid = userUid
        if (deviceUid != null) this.deviceUid = deviceUid
    }

    @Synchronized
    fun setDeviceUid(deviceUid: String) {
        this.deviceUid = deviceUid
    }

    /**
     * option is the choice or button the event is about.
     */
    @JvmOverloads
    fun track(eventName: String, option: String? = null, properties: Map<String, String> = emptyMap()) =
        send(eventName, option?.let { mapOf("option" to it) + properties } ?: properties)

    fun trackScreenView(screenName: String) = send(screenName, mapOf("type" to "screen"))

    fun trackButtonClick(screenName: String, buttonName: String, clickLabel: String? = null) =
        track(screenName, buttonName, clickLabel?.let { mapOf("value" to it) } ?: emptyMap())

    fun trackPushNotificationAction(event: String, notificationTemplate: String, properties: Map<String, String>) =
        send(event, mapOf("template" to notificationTemplate) + properties)

    @Synchronized
    private fun send(eventName: String, properties: Map<String, String>) {
        val line = "$eventName $properties user=$userUid device=$deviceUid"
        if (initialized) Log.i(TAG, line) else pending.add(line)
    }

    companion object {
        private const val TAG = "Analytics"
    }
}
