/*
 * Describes a trusted contact by id, name, type, contact value and status.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;

public class TrustedContact
{
    /**
     * These type and status strings are static but not final, so they are not compile-time
     * constants.
     */
    public static String TYPE_PHONE = "PHONE";
    public static String TYPE_EMAIL = "EMAIL";
    public static String STATUS_PENDING = "PENDING";
    public static String STATUS_VERIFIED = "VERIFIED";
    public static String STATUS_NOT_VERIFIED = "NOT_VERIFIED";

    public int id;
    public String name;
    public String type;
    public String contact;
    public String status;

    public static class List extends ArrayList<TrustedContact>
    {
        private static final long serialVersionUID = 1L;
    }
}
