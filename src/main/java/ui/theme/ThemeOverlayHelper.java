/*
 * Builds a themed context for a view. It resolves materialThemeOverlay from the attributes or the
 * default style, wraps the context in that overlay, then reapplies the view's own theme on top
 * with force set, so the view's theme values override the overlay. A context already wrapped with
 * that overlay is returned unchanged.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {

	private static final int[] themeAttrs = {android.R.attr.theme, resources.ThemeAttrIds.theme};
	private static final int[] overlayAttrs = {resources.ThemeAttrIds.materialThemeOverlay};

	// The android:theme value wins over the app theme attribute.
	private static int getThemeResId(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
		// Indices follow the order of themeAttrs; a value of 0 from getResourceId means the
		// attribute is not set.
		int themeResId = a.getResourceId(0, 0);
		int appThemeResId = a.getResourceId(1, 0);
		a.recycle();
		if (themeResId != 0) {
			return themeResId;
		}
		return appThemeResId;
	}

	private static int getOverlayResId(@NonNull final Context context, @Nullable final AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Unlike getThemeResId, this lookup also consults defStyleAttr and defStyleRes, so the
		// overlay can come from a style.
		final TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
		final int overlayResId = a.getResourceId(0, 0);
		a.recycle();
		return overlayResId;
	}

	// Wraps the context with the overlay theme unless it already uses that overlay.
	public static Context wrapWithOverlay(@NonNull final Context context, @Nullable final AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		final int overlayResId = getOverlayResId(context, attrs, defStyleAttr, defStyleRes);
		// Comparing the overlay id stops repeated calls on the same context from stacking the same
		// overlay twice.
		boolean wrappedAlready =
			(context instanceof ContextThemeWrapper) &&
				((ContextThemeWrapper) context).getThemeResId() == overlayResId;

		if (overlayResId != 0 && !wrappedAlready) {
			ContextThemeWrapper materialContext = new ContextThemeWrapper(context, overlayResId);
			final int themeResId = getThemeResId(context, attrs);
			if (themeResId != 0) materialContext.getTheme().applyStyle(themeResId, true);
			return materialContext;
		}

		return context;
	}
}
