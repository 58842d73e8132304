/*
 * Panic mode status per uid parsed via @Key, with the modified time kept as a raw string.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class PanicModeStatus
{
    /**
     * status is compared against these ints; an absent key leaves 0, the same value as STATUS_OFF.
     */
    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;

    @Key
    public int uid;

    @Key
    public int status;

    @Key
    public String modified;

    public static class List extends ArrayList<com.zenroza.sdk.net.requests.models.PanicModeStatus>
    {
        private static final long serialVersionUID = 1L;
    }
}
