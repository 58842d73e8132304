/*
 * Per-device platform lock flags parsed via @Key, with modified kept as the raw string the server
 * sent.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

public class AccountDeviceSettingsPlatform
{
    @Key
    public String modified;

    @Key
    public boolean lock_zenroza_configuration;

    @Key
    public boolean lock_android_settings;

    @Key
    public boolean lock_incognito_browser;
}
