/*
 * Public final class that adds nothing to CollectionBase and exposes only its inherited members.
 */
package util.collections;

public final class CollectionUtils extends CollectionBase {
}
