/*
 * Static entry point that hands connection creation for a URL to ConnectionFactory.
 */
package http;

import connection.ConnectionFactory;

public class Jsoup {
    public static Connection connect(String url) {
        return ConnectionFactory.create(url);
    }
}
