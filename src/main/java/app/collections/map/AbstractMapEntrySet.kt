/*
 * Entry-set base that routes contains and remove through the abstract map-entry hooks; subclasses
 * supply containsMapEntry and removeMapEntry, and the final overrides keep that routing fixed.
 */
package app.collections.map

import util.collections.SizedSet

// Base class for entry sets of map implementations
abstract class AbstractMapEntrySet<E : Map.Entry<K, V>, K, V> : SizedSet<E>() {
    abstract fun containsMapEntry(entry: Map.Entry<K, V>): Boolean
    abstract fun removeMapEntry(entry: Map.Entry<*, *>): Boolean

    fun containsEntry(element: E): Boolean {
        return containsMapEntry(element)
    }

    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        return removeMapEntry(element)
    }
}
