/*
 * Public final class that adds nothing to SequenceBase and exposes only its inherited members.
 */
package util.collections;

public final class DefaultSequence extends SequenceBase {
}
