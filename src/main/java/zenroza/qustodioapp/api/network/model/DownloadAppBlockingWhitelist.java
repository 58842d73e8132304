/*
 * Data holder for one whitelist entry. The nested List subclass is an ArrayList type whose element
 * type stays visible to reflection.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;

public class DownloadAppBlockingWhitelist {
    public String created;
    public String modified;
    public String name;
    public int platform;

    public static class List extends ArrayList<DownloadAppBlockingWhitelist> { }
}
