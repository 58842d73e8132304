/*
 * Device record filled from server JSON through @Key field mapping; enabled arrives as an int, not
 * a boolean.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

public class AccountDevice
{
    @Key
    public int id;

    @Key
    public String name;

    @Key
    public String uid;

    @Key
    public int enabled;

    @Key
    public String timezone;

    @Key
    public String version;
}
