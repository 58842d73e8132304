package com.zenroza.qustodioapp;

/**
 * Resource arrays the older widgets read by index.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    /** 0 customFontFamily, 1 customFontWeight, 2 customFontItalic. */
    public static final int[] CustomFont = R.styleable.CustomFont;
}
