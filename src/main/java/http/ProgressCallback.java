/*
 * Callback that receives processed and total counts, a percentage and a caller-supplied context.
 */
package http;

@FunctionalInterface
public interface ProgressCallback<ProgressContext> {
    void onProgress(int processed, int total, float percent, ProgressContext context);
}
