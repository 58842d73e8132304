/*
 * Public entry point inheriting the suspension marker accessor from CoroutineIntrinsicsBase.
 */
package coroutine;

public final class CoroutineIntrinsics extends CoroutineIntrinsicsBase {
}
