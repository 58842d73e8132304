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

    /** Declared in the order of the customFontWeight enum values; REGULAR, first, is what an absent weight reads as. */
    public enum FontWeight {
        REGULAR, LIGHT, SEMIBOLD, BOLD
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
        int style = (weight == FontWeight.SEMIBOLD || weight == FontWeight.BOLD ? Typeface.BOLD : Typeface.NORMAL)
                | (italic ? Typeface.ITALIC : Typeface.NORMAL);
        return Typeface.create(base, style);
    }
}
