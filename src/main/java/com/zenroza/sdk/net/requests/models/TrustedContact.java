/*
 * Trusted contact parsed via @Key. contact holds a phone number or email, depending on type.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class TrustedContact
{
    /**
     * These constants are static but not final, so any code can reassign them.
     */
    public static String TYPE_PHONE = "PHONE";
    public static String TYPE_EMAIL = "EMAIL";

    public static String STATUS_NOT_VERIFIED = "NOT_VERIFIED";
    public static String STATUS_PENDING = "PENDING";
    public static String STATUS_VERIFIED = "VERIFIED";

    /**
     * The explicit no-argument constructor keeps the class constructible by the parser.
     */
    public TrustedContact()
    {
    }

    public static class List extends ArrayList<com.zenroza.sdk.net.requests.models.TrustedContact>
    {
        private static final long serialVersionUID = 1L;
    }

    @Key
    public int id;

    @Key
    public String name;

    @Key
    public String contact;

    @Key
    public String type;

    @Key
    public String status;
}
