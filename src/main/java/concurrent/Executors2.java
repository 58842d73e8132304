/*
 * Static executor helpers. directExecutor returns one shared executor that runs each task
 * synchronously on the caller's thread; serialExecutor wraps a given executor in a SerialExecutor.
 */
package concurrent;

import java.util.concurrent.Executor;

public class Executors2 {
    public static Executor directExecutor() {
        return DirectExecutor.INSTANCE;
    }

    public static Executor serialExecutor(Executor executor) {
        return new SerialExecutor(executor);
    }

    private enum DirectExecutor implements Executor {
        INSTANCE;

        public void execute(Runnable command) {
            command.run();
        }
    }
}
