/*
 * Integer identifiers for named attributes, including font provider settings, layout anchoring,
 * insets and keylines, kept as public constants. Each is a static final int set from a literal, so
 * Java copies the value into every class that reads it at compile time. A changed number here does
 * not reach callers until they are recompiled. Code should refer to these names rather than to the
 * raw numbers.
 */
package res;

public final class Attr {
    public static final int alpha = 2130968625;
    public static final int coordinatorLayoutStyle = 2130968934;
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
    public static final int keylines = 2130969243;
    public static final int layout_anchor = 2130969258;
    public static final int layout_anchorGravity = 2130969259;
    public static final int layout_behavior = 2130969260;
    public static final int layout_dodgeInsetEdges = 2130969309;
    public static final int layout_insetEdge = 2130969319;
    public static final int layout_keyline = 2130969320;
    public static final int statusBarBackground = 2130969676;
    public static final int ttcIndex = 2130969883;
}
