/*
 * A TextView that takes its typeface from the CustomFont attributes in layout XML. The
 * constructors given an AttributeSet call readAttributes to set the family, weight and italic
 * fields, then applyFont to look up the matching Typeface through Fonts. The one-argument
 * constructor skips both and keeps the platform typeface.
 */
package com.zenroza.qustodioapp.views.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenroza.qustodioapp.ResourceIds;
import com.zenroza.qustodioapp.fonts.Fonts;
import com.zenroza.qustodioapp.utils.fonts.FontAttributes;

public class CustomTextView extends TextView {

    // Default values
    private static final Fonts.FontFamily DEFAULT_FONT_FAMILY = FontAttributes.DEFAULT_FONT_FAMILY;
    private static final Fonts.FontWeight DEFAULT_FONT_WEIGHT = Fonts.FontWeight.REGULAR;

    // Parameters
    private Fonts.FontFamily fontFamily = DEFAULT_FONT_FAMILY;
    private Fonts.FontWeight fontWeight = DEFAULT_FONT_WEIGHT;
    private boolean italic = false;

    public CustomTextView(Context context) {
        super(context);
    }

    protected void readAttributes(Context context, AttributeSet attrs, int defStyle) {

        final TypedArray fontAttrs = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.CustomFont, defStyle, 0);
        try {
            // Each attribute read has its own try block. A failing read leaves only that value at
            // its fallback (null family, REGULAR's ordinal for weight, false for italic), and the
            // other two are still read.
            String tempFamilyName = null;
            try {
                tempFamilyName = fontAttrs.getString(0);
            } catch (Exception ignore) {
            }
            fontFamily = FontAttributes.parseFontFamily(tempFamilyName, isInEditMode());

            // The fallback is a number, so a missing weight reaches parseFontWeight as REGULAR's
            // ordinal rather than as 0.
            int tempFontWeight = DEFAULT_FONT_WEIGHT.ordinal();
            try {
                tempFontWeight = fontAttrs.getInt(1, tempFontWeight);
            } catch (Exception ignore) {
            }
            fontWeight = FontAttributes.parseFontWeight(tempFontWeight);

            boolean tempItalic;
            try {
                tempItalic = fontAttrs.getBoolean(2, false);
            } catch (Exception ignore) {
                tempItalic = false;
            }
            italic = tempItalic;
        } finally {
            fontAttrs.recycle();
        }
    }

    protected void applyFont(Context context) {
        Typeface typeface = Fonts.getTypeface(context, fontFamily, fontWeight, italic, isInEditMode());
        // A null Typeface leaves the current typeface as it is.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
        applyFont(context);
    }
}
