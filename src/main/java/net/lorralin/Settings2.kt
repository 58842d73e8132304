package net.lorralin

/** Integer values stored by index, with one flag bit per index that has been assigned. */
class Settings2 {
    /**
     * Bit i is set once index i has been assigned and is never cleared, so count() is the number
     * of distinct indices ever assigned.
     */
    private var flags: Int = 0
    private val values: IntArray = IntArray(SETTINGS_COUNT)

    /** Returns the value at {@code id}. */
    fun valueAt(id: Int): Int = values[id]

    /** Returns the value at index 1 or -1 if unset. */
    fun valueAt1OrMinusOne(): Int = if (isSet(1)) values[1] else -1

    /** Returns the value at index 7 or 65535 if unset. */
    fun valueAt7Or65535(): Int = if (isSet(7)) values[7] else 65535

    /**
     * Returns the value at index 4 or {@link Int#MAX_VALUE} if unset.
     */
    fun valueAt4OrMaxInt(): Int = if (isSet(4)) values[4] else Int.MAX_VALUE

    /**
     * Returns the value at index 5 or {@code defaultValue} if unset.
     */
    fun valueAt5OrDefault(defaultValue: Int): Int =
        if (isSet(5)) values[5] else defaultValue

    /** Returns true if a value has been assigned for the setting {@code id}. */
    fun isSet(id: Int): Boolean = flags and (1 shl id) != 0

    /**
     * Only indices assigned in other are copied. Indices unset there keep this object's current
     * values and flags.
     */
    fun merge(other: Settings2) {
        for (i in 0 until SETTINGS_COUNT) {
            if (!other.isSet(i)) continue
            set(i, other.valueAt(i))
        }
    }


    fun set(id: Int, value: Int): Settings2 {

        // Ids outside 0 until SETTINGS_COUNT are ignored without error, so flags never gains a bit
        // above 9.
        if (id in values.indices) {
            flags = (1 shl id) or flags
            values[id] = value
        }
        return this
    }

    fun count(): Int {
        return flags.countOneBits()
    }

    companion object {
        private const val SETTINGS_COUNT = 10
    }
}
