/*
 * Carries the id, texts, click-activity and dismiss-receiver classes, and one parcelable extra
 * that showNotification uses.
 */
package displaynotifications

import android.os.Parcelable

data class NotificationUiModel(
    val id: Int,
    val title: String,
    val body: String,
    val onClickActivityClazz: Class<*>,
    val onDismissBroadcastClazz: Class<*>,
    val extra: Pair<String, Parcelable>
)
