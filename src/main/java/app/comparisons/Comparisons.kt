package app.comparisons

/**
 * Compares two nullable values, ordering null first.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = when {
    // Identity check first, so two nulls compare equal before the null branches run.
    a === b -> 0
    a == null -> -1
    b == null -> +1
    else -> (a as Comparable<Any>).compareTo(b)
}

/**
 * Returns a comparator that compares values in their natural order.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
