/*
 * A Button whose typeface comes from layout attributes. The constructors that get an AttributeSet
 * first call readAttributes, which fills the family, weight, italic and all-caps fields, and then
 * applyFont, which turns those fields into a Typeface through Fonts. The one-argument constructor
 * calls neither, so that button keeps the platform typeface.
 */
package com.zenroza.qustodioapp.views.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.zenroza.qustodioapp.ResourceIds;
import com.zenroza.qustodioapp.fonts.Fonts;
import com.zenroza.qustodioapp.utils.fonts.FontAttributes;

public class CustomButton extends Button {

    // Parameters
    private Fonts.FontFamily fontFamily = Fonts.FontFamily.OPEN_SANS;
    private Fonts.FontWeight fontWeight = Fonts.FontWeight.REGULAR;
    private boolean italic = false;
    private boolean allCaps = false;

    public CustomButton(Context context) {
        super(context);
    }

    protected void readAttributes(Context context, AttributeSet attrs, int defStyle) {

        // Indexes 0, 1 and 2 are read as family name, weight and italic. A missing name arrives as
        // null, and a missing weight falls back to 0 before parsing.
        TypedArray fontAttrs = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.CustomFont, defStyle, 0);
        try {
            fontFamily = FontAttributes.parseFontFamily(fontAttrs.getString(0), isInEditMode());
            fontWeight = FontAttributes.parseFontWeight(fontAttrs.getInt(1, 0));
            italic = fontAttrs.getBoolean(2, false);
        } finally {
            fontAttrs.recycle();
        }

        // textAllCaps is not part of CustomFont, so it is read from a second array and is false
        // when absent.
        int[] textStyleAttribute = new int[]{android.R.attr.textAllCaps};
        TypedArray otherAttributes = context.getTheme().obtainStyledAttributes(attrs, textStyleAttribute, defStyle, 0);
        try {
            allCaps = otherAttributes.getBoolean(0, false);
        } finally {
            otherAttributes.recycle();
        }
    }

    protected void applyFont(Context context) {
        Typeface typeface = Fonts.getTypeface(context, fontFamily, fontWeight, italic, isInEditMode());
        if (typeface != null) {
            setTypeface(typeface);
        }
        // Clearing the transformation method removes any all-caps transform the button style
        // applies, so the text shows as written unless textAllCaps was set true.
        if (!allCaps) {
            setTransformationMethod(null);
        }
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
        applyFont(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
        applyFont(context);
    }
}
