package app.albefen

/**
 * The hour and minute now and the next restricted and allowed hours of today (-1 when none);
 * isEnabled when the rules set a daily limit.
 */
class TimeRestrictionStatus(
    val isEnabled: Boolean,
    val currentHour: Int,
    val currentMinute: Int,
    val nextRestrictedSlot: Int,
    val nextAllowedSlot: Int
)
