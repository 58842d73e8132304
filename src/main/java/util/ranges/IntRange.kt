package util.ranges

class IntRange(start: Int, end: Int) :
    IntProgressionBase(start, end, 1),
    ClosedRange<Int> {
    override val start: Int
        get() = first

    override val endInclusive: Int
        get() = last

    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            // All empty ranges are equal regardless of bounds, so 5..2 equals EMPTY.
            return if (isEmpty() && other.isEmpty()) true else first == other.first && last == other.last
        }
        return false
    }

    override fun hashCode(): Int {
        // Empty ranges share -1 to match equals. For example, 2..5 hashes to 31*2+5 = 67.
        return if (isEmpty()) -1 else 31 * first + last
    }

    override fun isEmpty(): Boolean {
        return first > last
    }

    override fun toString(): String {
        return "$first..$last"
    }

    companion object {
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
