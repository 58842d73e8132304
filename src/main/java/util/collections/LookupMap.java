/*
 * Map type that adds a lookup-by-key method and carries the Kotlin read-only map marker.
 */
package util.collections;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

interface LookupMap<K, V> extends Map<K, V>, KMappedMarker {
    V lookup(K k);
}
