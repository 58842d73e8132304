/*
 * Key-value record with a modified string. toString renders it as key:value[modified], so a, b and
 * c give a:b[c], and any unset field prints as null. The nested List is a typed ArrayList of
 * records.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;

public class ZenrozaDeviceCustomKeyValueResult {
    public String key;
    public String modified;
    public String value;

    @Override
    public String toString() {
        return key + ":" + value + "[" + modified + "]";
    }

    public static class List extends ArrayList<ZenrozaDeviceCustomKeyValueResult> {
        private static final long serialVersionUID = 1L;
    }
}
