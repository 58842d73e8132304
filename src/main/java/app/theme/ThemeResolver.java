package app.theme;

import a2.b_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Color lookup from theme attributes and color blending helpers.
 */
public class ThemeResolver {

    /** Scales a color's alpha channel by a 0-255 factor, keeping its RGB. */
    public static int multiplyAlpha(int color, int newAlpha) {
        // Integer math: alpha 200 with newAlpha 128 gives 200 * 128 / 255 = 100, with the fraction
        // dropped. The product is at most 65025, so it never overflows an int.
        return ColorUtils.k(color, Color.alpha(color) * newAlpha / 255);
    }

    /**
     * Returns the color resolved from the given theme attribute, or
     * defaultValue when it does not resolve.
     */
    public static int getColorOrDefault(View view, int attrResId, int defaultValue) {
        return getColorOrDefault(view.getContext(), attrResId, defaultValue);
    }

    public static int getColorOrDefault(Context ctx, int attrResId, int defaultValue) {
        Integer value = getColorOrNull(ctx, attrResId);
        return value != null ? value : defaultValue;
    }

    public static Integer getColorOrNull(Context ctx, int attrResId) {
        TypedValue typedValue = b_2.a(ctx, attrResId);
        // Returns null only when the lookup returns null. A value that does resolve is never
        // swapped for a default here.
        return typedValue != null ? resolveTypedColor(ctx, typedValue) : null;
    }

    public static int getColor(View view, int attrResId) {
        Context ctx = view.getContext();
        // There is no null fallback here: resolveTypedColor reads typedValue.resourceId directly,
        // so the attribute must resolve.
        return resolveTypedColor(ctx, b_2.f(view, attrResId));
    }

    /** Resolves the color of the given theme attribute. */
    public static int resolveColor(Context context, int attrRes, String resolvedName) {
        return resolveTypedColor(context, b_2.e(context, attrRes, resolvedName));
    }

    /**
     * Resolves a color state list from a theme attribute, handling both static
     * colors and selector resources. Returns null when nothing resolves.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        TypedValue typedValuecolor = b_2.a(context, resId);
        if (typedValuecolor == null) {
            return null;
        }

        // A resource reference takes precedence over raw data, so selector resources keep their
        // per-state colors.
        if (typedValuecolor.resourceId != 0) {
            return ContextCompat.d(context, typedValuecolor.resourceId);
        }

        // A data value of 0 yields null, so a literal fully transparent black counts as
        // unresolved.
        if (typedValuecolor.data != 0) {
            return ColorStateList.valueOf(typedValuecolor.data);
        }
        return null;
    }

    /**
     * Returns true if the color is non-zero and its luminance is above 0.5.
     */
    public static boolean isLightColor(int color) {
        // A color of 0 is rejected before the luminance test is run.
        return color != 0 && ColorUtils.d(color) > 0.5;
    }

    public static int compositeColors(int bg, int fg) {
        // The arguments reach g in the reverse of this method's order: fg first, then bg.
        return ColorUtils.g(fg, bg);
    }

    /**
     * Composites bg under fg, where fg is pre-modified by opacity.
     *
     * <p>Note: opacity is linearly multiplied into fg's alpha.
     */
    public static int compositeWithOpacity(int bg, int fg, float opacity) {
        // Example: fg alpha 255 with opacity 0.5 gives round(127.5) = 128.
        return ColorUtils.g(ColorUtils.k(fg, Math.round(Color.alpha(fg) * opacity)), bg);
    }

    public static int blendViewColors(View v, int pos, int top, float topOpacity) {
        // pos is read as the background attribute and top as the foreground attribute.
        final int bg = getColor(v, pos);
        final int fg = getColor(v, top);
        return compositeWithOpacity(bg, fg, topOpacity);
    }

    /**
     * Returns the color of the referenced resource, or the raw data when there is none.
     */
    private static int resolveTypedColor(Context ctx, TypedValue typedValue) {
        return typedValue.resourceId != 0? ContextCompat.c(ctx, typedValue.resourceId) : typedValue.data;
    }
}
