package com.zenroza.qustodioapp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String QINIT_SECRET_KEY = "9MEa44u639CdBV9wHh60geS9d757Dk12";
    public static final String QINIT_IV = "Aq3YUKTSofBGmjox";
    public static final String SEGMENT_WRITE_KEY = "SEGMENT_WRITE_KEY_PLACEHOLDER";
    public static final boolean OFFICIAL_BUILD = false;
    public static final boolean GOOGLE_PLAY_STORE_ENABLED = false;
    public static final boolean AMAZON_STORE_ENABLED = false;
    public static final String APPLICATION_ID = "com.zenroza.qustodioapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "proSideloaded";
    public static final int VERSION_CODE = 6807800;
    public static final String VERSION_NAME = "680.78.0.2-family";
    public static final String TRACK = "production";
    public static final String FLAVOR_env = "pro";
    public static final String FLAVOR_market = "sideloaded";

    public static final boolean UNSECURE_CONNECTION_ALLOWED = false;
}
