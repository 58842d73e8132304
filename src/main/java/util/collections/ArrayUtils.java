/*
 * Public final class that adds nothing to ArrayBase and exposes only its inherited members.
 */
package util.collections;

public final class ArrayUtils extends ArrayBase {
}
