/*
 * Declares a hook that takes a Chain, which exposes its Request and Call, and returns a Response.
 * Chain.proceed passes a request on.
 */
package net.jalvovia;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Call call();

        Response proceed(Request request) throws IOException;
    }
}
