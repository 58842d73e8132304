/*
 * Holds int constants for attribute resource ids, grouped in one final class that is never
 * instantiated and is read by field name.
 */
package app.res.attr;

/**
 * Attribute resource ids.
 */
public final class AttrIds {
    /**
     * Each value is a compile-time constant, so Java copies it into every class that reads it;
     * changing a value needs those classes rebuilt.
     */
    public static final int elevation = 2130969026;
    public static final int font = 2130969126;
    public static final int fontProviderAuthority = 2130969128;
    public static final int fontProviderCerts = 2130969129;
    public static final int fontProviderFetchStrategy = 2130969130;
    public static final int fontProviderFetchTimeout = 2130969131;
    public static final int fontProviderPackage = 2130969132;
    public static final int fontProviderQuery = 2130969133;
    public static final int fontStyle = 2130969135;
    public static final int fontVariationSettings = 2130969136;
    public static final int fontWeight = 2130969137;
    public static final int drawerLayoutStyle = 2130969017;
    public static final int ttcIndex = 2130969883;
    public static final int alpha = 2130968625;
}
