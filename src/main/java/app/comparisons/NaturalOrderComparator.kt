package app.comparisons

/**
 * Stateless singleton; reversed() returns ReverseOrderComparator without allocating.
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    /**
     * Returns a comparator that imposes the reverse ordering of this comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator

}
