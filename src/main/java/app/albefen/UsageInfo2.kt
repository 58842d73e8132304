package app.albefen

/**
 * Today's device use against the daily limit, both in minutes; a limit of -1 means none is set.
 * remainingTime is the seconds left of the current time block.
 */
class UsageInfo2(val used: Int, val limit: Int, val remainingTime: Int) {
    val isLimited: Boolean
        get() = limit != -1
}
