package com.zenroza.qustodioapp.utils.fonts;

import com.zenroza.qustodioapp.fonts.Fonts;

/**
 * Turns the CustomFont attribute values into font families and weights.
 */
public final class FontAttributes {

    public static final Fonts.FontFamily DEFAULT_FONT_FAMILY = Fonts.FontFamily.OPEN_SANS;

    private FontAttributes() {
    }

    /**
     * A name such as "open sans" or "OPEN_SANS"; none, or one that names no family, gives the default.
     */
    public static Fonts.FontFamily parseFontFamily(String name, boolean editMode) {
        if (name == null) {
            return DEFAULT_FONT_FAMILY;
        }
        String key = name.trim().replace(' ', '_').replace('-', '_');
        for (Fonts.FontFamily family : Fonts.FontFamily.values()) {
            if (family.name().equalsIgnoreCase(key)) {
                return family;
            }
        }
        return DEFAULT_FONT_FAMILY;
    }

    /**
     * The weight at that ordinal; out of range gives REGULAR.
     */
    public static Fonts.FontWeight parseFontWeight(int value) {
        Fonts.FontWeight[] weights = Fonts.FontWeight.values();
        return value >= 0 && value < weights.length ? weights[value] : Fonts.FontWeight.REGULAR;
    }
}
