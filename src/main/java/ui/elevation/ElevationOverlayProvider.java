/*
 * Tints a surface color according to elevation. When the theme enables elevation overlays and the
 * color matches the theme surface color, compositeOverlay blends in the overlay color at an alpha
 * from calculateOverlayAlpha. When that alpha is above zero, it also adds a faint accent layer.
 * Theme values are read once by the Context constructor and kept in final fields.
 */
package ui.elevation;

import resources.ThemeAttrIds;

import attrs.AttributeReader;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import app.theme.ThemeResolver;

public class ElevationOverlayProvider {
   /**
    * Math.round(5.1) gives 5, the fixed alpha on a 0–255 scale used for the accent layer.
    */
   private static final int ACCENT_ALPHA = (int)Math.round(5.1D);
   private final int accentColor;
   private final float density;
   private final boolean enabled;
   private final int overlayColor;
   private final int surfaceColor;

   public ElevationOverlayProvider(boolean enabled, int overlayColor, int accentColor, int surfaceColor, float density) {
      this.enabled = enabled;
      this.overlayColor = overlayColor;
      this.accentColor = accentColor;
      this.surfaceColor = surfaceColor;
      this.density = density;
   }

   public ElevationOverlayProvider(Context context) {
      this(AttributeReader.readBoolean(context, ThemeAttrIds.elevationOverlayEnabled, false),
            ThemeResolver.getColorOrDefault(context, ThemeAttrIds.elevationOverlayColor, 0),
            ThemeResolver.getColorOrDefault(context, ThemeAttrIds.elevationOverlayAccentColor, 0),
            ThemeResolver.getColorOrDefault(context, ThemeAttrIds.colorSurface, 0),
            context.getResources().getDisplayMetrics().density);
   }

   private boolean isSurfaceColor(int color) {
      // The color's alpha is forced to opaque before the comparison, so a translucent version of
      // the surface color still matches.
      return ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor;
   }

   public int applyOverlay(int color, float elevation) {
      int result;
      if (this.enabled && this.isSurfaceColor(color)) {
         result = this.compositeOverlay(color, elevation);
      } else {
         result = color;
      }

      return result;
   }

   public float calculateOverlayAlpha(float elevation) {
      float density = this.density;
      float alpha = 0.0F;
      // Overlay alpha grows logarithmically with elevation relative to density, capped at 1
      if (!(density <= 0.0F) && !(elevation <= 0.0F)) {
         // Example: elevation 8 with density 2 gives log1p(4) ≈ 1.609, so alpha ≈ (7.24 + 2) / 100
         // ≈ 0.092. A zero or negative elevation or density yields 0.
         float logElevation = (float)Math.log1p((double)(elevation / density));
         alpha = Math.min((logElevation * 4.5F + 2.0F) / 100.0F, 1.0F);
      }

      return alpha;
   }

   public int compositeOverlay(int color, float elevation) {
      float overlayAlpha = this.calculateOverlayAlpha(elevation);
      int alpha = Color.alpha(color);
      // The blending is done on an opaque copy of the color, and the original alpha is put back at
      // the end.
      int result = ColorUtils.setAlphaComponent(color, 255);
      int layerColor = this.overlayColor;
      result = ThemeResolver.compositeWithOpacity(result, layerColor, overlayAlpha);
      if (overlayAlpha > 0.0F) {
         layerColor = this.accentColor;
         if (layerColor != 0) {
            result = ThemeResolver.compositeColors(result, ColorUtils.setAlphaComponent(layerColor, ACCENT_ALPHA));
         }
      }

      return ColorUtils.setAlphaComponent(result, alpha);
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Starts from the theme surface color, so the result is tinted only when overlays are enabled;
    * otherwise the plain surface color is returned.
    */
   public int overlayForElevation(float elevation) {
      return this.applyOverlay(this.surfaceColor, elevation);
   }
}
