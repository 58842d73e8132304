/*
 * HTTP client contract: url() sets up a connection fluently, and get() fetches and parses a
 * Document. RequestBase uses a self-referencing type parameter, so withUrl returns the concrete
 * request type and DataRequest and DocumentRequest can chain calls without casts. KeyVal models
 * one form field, holding either a plain value or a file stream.
 */
package http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

import org.jsoup.nodes.Document;

public interface Connection {
    /**
     * hasBody is true for POST, PUT, DELETE and PATCH, and false for the others.
     */
    enum Method2 {
        GET(false),
        POST(true),
        PUT(true),
        DELETE(true),
        PATCH(true),
        HEAD(false),
        OPTIONS(false),
        TRACE(false);

        private final boolean hasBody;

        Method2(boolean hasBody) {
            this.hasBody = hasBody;
        }

        public final boolean hasBody() {
            return hasBody;
        }
    }

    Connection url(String url); // fluent builder

    Document get() throws IOException;

    interface RequestBase<T extends RequestBase<T>> {
        URL getUrl();
        Map<String, String> getCookies();
        T withUrl(URL url); // fluent setter
    }

    interface DataRequest extends RequestBase<DataRequest> {
        Collection<KeyVal> data();
    }

    interface KeyVal {
        String key();
        String value();
        String filename();
        InputStream inputStream();
        boolean isFile();
    }

    interface DocumentRequest extends RequestBase<DocumentRequest> {
        Document parse() throws IOException;
    }
}
