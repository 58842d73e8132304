/*
 * Device status parsed from server JSON via @Key: a user_uid plus panic-button and browser-lock
 * sub-objects, each holding an int status and a raw timestamp string. The copy constructors let
 * callers snapshot a status without sharing the nested objects.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

/**
 * Device status raw class from server.
 */
public class AccountDeviceStatus
{
    public static class BrowserLockStatus
    {
        public BrowserLockStatus()
        {
        }

        /**
         * Copies both fields. The timestamp String is shared, which is harmless because strings
         * are immutable.
         */
        public BrowserLockStatus(BrowserLockStatus status)
        {
            this.status = status.status;
            this.timestamp = status.timestamp;
        }

        @Key
        public int status;

        @Key
        public String timestamp;
    }

    public static class PanicButtonStatus
    {
        public PanicButtonStatus()
        {
        }

        public PanicButtonStatus(PanicButtonStatus status)
        {
            this.status = status.status;
            this.timestamp = status.timestamp;
        }

        @Key
        public int status;

        @Key
        public String timestamp;
    }

    public AccountDeviceStatus()
    {
    }

    /**
     * Both panic_button and browser_lock on the source must be non-null, since each is copied
     * through its own copy constructor. The copy then owns fresh nested objects, so changing them
     * leaves the source untouched.
     */
    public AccountDeviceStatus(AccountDeviceStatus status)
    {
        this.user_uid = status.user_uid;
        this.panic_button = new PanicButtonStatus(status.panic_button);
        this.browser_lock = new BrowserLockStatus(status.browser_lock);
    }

    @Key
    public int user_uid;

    @Key
    public PanicButtonStatus panic_button;

    @Key
    public BrowserLockStatus browser_lock;
}
