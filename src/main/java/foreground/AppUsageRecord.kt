package foreground

/**
 * An app seen in the foreground: its package, the activity or window class shown, and free
 * details such as the window title. Records are equal when package and activity are, whatever
 * their details.
 */
class AppUsageRecord(
    val packageName: String,
    val activityName: String? = null,
    val details: String? = null
) {
    override fun equals(other: Any?): Boolean =
        other is AppUsageRecord && other.packageName == packageName && other.activityName == activityName

    override fun hashCode(): Int = 31 * packageName.hashCode() + (activityName?.hashCode() ?: 0)

    override fun toString(): String = "AppUsageRecord($packageName, $activityName, $details)"
}
