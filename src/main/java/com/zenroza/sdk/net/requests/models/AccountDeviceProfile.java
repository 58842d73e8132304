/*
 * Pairs a user_uid with its AccountProfile. The nested List subclass gives the JSON parser a
 * concrete type for arrays.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AccountDeviceProfile
{
    public static class List extends ArrayList<com.zenroza.sdk.net.requests.models.AccountDeviceProfile>
    {
        private static final long serialVersionUID = 1L;
    }

    @Key
    public int user_uid;

    @Key
    public AccountProfile profile;
}
