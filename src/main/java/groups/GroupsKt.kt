/*
 * Adds name lookup to h_2 by downcasting it to i_2. Any h_2 that is not an i_2 throws
 * UnsupportedOperationException rather than returning null.
 */
package groups

import I8.g_2
import I8.h_2
import I8.i_2

fun h_2.getGroupByName(name: String): g_2? {
    val namedGroups = this as? i_2
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroups.get(name)
}
