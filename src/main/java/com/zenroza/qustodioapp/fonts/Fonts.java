package com.zenroza.qustodioapp.fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.zenroza.qustodioapp.R;

/**
 * The app's font families and weights, resolved to the fonts under res/font.
 */
public final class Fonts {

    public enum FontFamily {
        OPEN_SANS(R.font.typeface_regular),
        RUBIK(R.font.rubik_medium);

        final int fontRes;

        FontFamily(int fontRes) {
            this.fontRes = fontRes;
        }
    }

    /** Declared in the order of the customFontWeight enum values. */
    public enum FontWeight {
        LIGHT, REGULAR, SEMIBOLD, BOLD
    }

    private Fonts() {
    }

    /**
     * Null in the layout editor, where app fonts can't be loaded: the view keeps its own typeface.
     */
    public static Typeface getTypeface(Context context, FontFamily family, FontWeight weight, boolean italic, boolean editMode) {
        if (editMode) {
            return null;
        }
        Typeface base = ResourcesCompat.getFont(context, family.fontRes);
        int style = (weight.compareTo(FontWeight.SEMIBOLD) >= 0 ? Typeface.BOLD : Typeface.NORMAL)
                | (italic ? Typeface.ITALIC : Typeface.NORMAL);
        return Typeface.create(base, style);
    }
}
