/*
 * Wraps an array as a fixed-size List view through Arrays.asList, so writes pass through to the
 * array.
 */
package util.collections;

import java.util.Arrays;
import java.util.List;

class ListUtils {
    static <T> List<T> asList(T[] value) {
        return Arrays.asList(value);
    }
}
