/*
 * IOException for a failed HTTP status. Its message appends the code and URL, for example "Not
 * found. Status=404, URL=[u]".
 */
package http;

import java.io.IOException;

public class HttpStatusException extends IOException {
    private final int statusCode;
    private final String failingUrl;
    
    public HttpStatusException(String message, int statusCode, String failingUrl) {
        super(message + ". Status=" + statusCode + ", URL=[" + failingUrl + "]");
        this.statusCode = statusCode;
        this.failingUrl = failingUrl;
    }
}
