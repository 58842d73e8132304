/*
 * Presents an enum's entries array as a read-only list. Membership and index lookups read the slot
 * at the element's ordinal instead of scanning the array. The suppression gives access to
 * standard-library internals such as EnumEntries and checkElementIndex.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        // Throws IndexOutOfBoundsException when the index is outside 0 until size.
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    // An entry belongs to this list only if it sits at its own ordinal
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Each entry appears at most once, so its last index equals its first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

}
