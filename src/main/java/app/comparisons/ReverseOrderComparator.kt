/*
 * Reverses the natural order by swapping the operands, and reverses back to the natural-order
 * comparator.
 */
package app.comparisons

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator

}
