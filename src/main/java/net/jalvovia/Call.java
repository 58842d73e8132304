/*
 * Declares a call built from a Request by Factory, run by execute or by enqueue with a Callback,
 * and cancelable.
 */
package net.jalvovia;

import java.io.IOException;

public interface Call extends Cloneable {

    interface Factory {
        Call newCall(Request request);
    }

    void enqueue(Callback responseCallback);

    void cancel();

    boolean isCanceled();

    Request request();

    Response execute() throws IOException;
}
