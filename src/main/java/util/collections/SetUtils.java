/*
 * Public final class that adds nothing to SetBase and exposes only its inherited members.
 */
package util.collections;

public final class SetUtils extends SetBase {
}
