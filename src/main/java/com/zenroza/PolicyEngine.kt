package com.zenroza

/**
 * The parent's per-app rules in the shape the blockers read them.
 */
class PolicyEngine {

    /**
     * Minutes [executable] may be used on each weekday; -1 is no limit.
     */
    class AppPolicy(
        @JvmField val executable: String,
        @JvmField val monday: Int,
        @JvmField val tuesday: Int,
        @JvmField val wednesday: Int,
        @JvmField val thursday: Int,
        @JvmField val friday: Int,
        @JvmField val saturday: Int,
        @JvmField val sunday: Int
    )

    class PolicyConfig(@JvmField val policies: Set<AppPolicy>)
}
