/*
 * Returns the COROUTINE_SUSPENDED enum constant as the shared suspension marker.
 */
package coroutine;

class CoroutineIntrinsicsBase extends CoroutineBase {
    public static Object getCOROUTINE_SUSPENDED() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
