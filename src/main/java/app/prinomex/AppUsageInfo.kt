/*
 * Holds one app's usage minutes and optional quota, where a quota of -1 means none, and derives
 * the quota states that PrinoMexAdapter turns into row visibility and progress bar values.
 */
package app.prinomex

import android.graphics.drawable.Drawable

class AppUsageInfo(
    private val packageName: String,
    private val name: String?,
    private val icon: Drawable? = null,
    private val timeSpent: Int,
    private val timeQuota: Int = -1
) {
    private val progressAlpha = if (isQuotaSet()) 0.0f else 0.25f

    fun getName() = name

    fun getIcon() = icon

    fun getTimeSpent() = timeSpent

    fun getTimeQuota() = timeQuota

    /**
     * A quota of 0 counts as over even at zero time spent, since 0 >= 0.
     */
    fun isOverQuota() = isQuotaSet() && (timeSpent >= timeQuota)
    // quota reached, or more than 90% of it already used
    private fun isNearOrOverQuota() = isOverQuota() ||
        (isQuotaSet() && (timeSpent > (timeQuota * 90 / 100)))
    fun isQuotaSet() = timeQuota != -1
    /**
     * These two split timeSpent between the progress values: with quota 60 the 90% mark is 54 by
     * integer division, so 55 minutes goes to getWithinTimeSpent and 50 minutes to
     * getOverTimeSpent.
     */
    fun getOverTimeSpent() = if (isNearOrOverQuota()) 0 else timeSpent
    fun getWithinTimeSpent() = if (isNearOrOverQuota()) timeSpent else 0

    override fun toString(): String {
        return "AppUsageInfo(packageName=$packageName, name=$name, icon=$icon, timeSpent=$timeSpent, timeQuota=$timeQuota)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppUsageInfo) return false

        if (packageName != other.packageName) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (timeSpent != other.timeSpent) return false
        if (timeQuota != other.timeQuota) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares; a null name or icon contributes 0.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + timeSpent.hashCode()
        result = 31 * result + timeQuota.hashCode()
        return result
    }
}
