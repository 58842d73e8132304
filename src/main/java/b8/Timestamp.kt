/*
 * Millisecond point in time, defaulting to now, that also serves as a duration when added to
 * another. isAtOrAfter checks whether this time has reached another time plus an offset.
 */
package b8

class Timestamp(private val millis: Long = System.currentTimeMillis()) {

    constructor(millis: Int) : this(millis = millis.toLong())

    fun compareWith(comparedTime: Timestamp): Int {
        return millis.compareTo(comparedTime.millis)
    }

    /**
     * For example, 5000 is at or after 3000 plus 2000, because 5000 >= 5000.
     */
    fun isAtOrAfter(otherTime: Timestamp, addedTime: Timestamp): Boolean {
        val backoffDate = otherTime.plus(addedTime)
        return this.compareWith(backoffDate) >= 0
    }

    fun plus(incrementInMillis: Timestamp): Timestamp {
        return Timestamp(millis + incrementInMillis.millis)
    }
}
