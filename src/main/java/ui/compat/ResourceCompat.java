/*
 * Static helpers that load a drawable through AppCompat's ResourceManagerInternal and a color
 * state list through ContextCompat.
 */
package ui.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public final class ResourceCompat {

	@Nullable
	public static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
		return ResourceManagerInternal.get().getDrawable(context, id);
	}

	@Nullable
	public static ColorStateList getColor(@NonNull final Context context, @ColorRes int id) {
		return ContextCompat.getColorStateList(context, id);
	}
}
