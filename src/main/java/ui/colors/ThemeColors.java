/*
 * Static helpers that turn theme attributes into colors. Attribute lookups go through
 * MaterialAttributes. A resolved TypedValue that points at a resource is loaded through
 * ContextCompat; otherwise its data field is taken as the color itself. The remaining helpers test
 * brightness and mix colors.
 */
package ui.colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ThemeColors {

    /**
     * Scales the color's existing alpha rather than replacing it: alpha 128 applied to a color
     * whose alpha is 128 gives 128*128/255 = 64 after integer division.
     */
    public static int withAlpha(int baseColor, int alpha) {
        return ColorUtils.setAlphaComponent(baseColor, (Color.alpha(baseColor) * alpha) / 255);
    }

    /**
     * Falls back only when the attribute does not resolve at all.
     */
    public static int resolveColorOr(Context context, int attrResId, int fallbackColor) {
        Integer theme = getColorOrNull(context, attrResId);
        return theme != null ? theme : fallbackColor;
    }

    /**
     * Unlike the Or variants, this and getViewColor throw when the attribute cannot be resolved.
     */
    public static int resolveColorByName(Context context,
                                         int themeAttrResId,
                                         String attrName) {
        return resolveColorValue(
                context,
                MaterialAttributes.resolveTypedValueOrThrow(context, themeAttrResId, attrName));
    }

    public static int getViewColor(View view, int attrResId) {
        return resolveColorValue(
                view.getContext(),
                MaterialAttributes.resolveTypedValueOrThrow(view, attrResId));
    }

    public static int getViewColorOr(View view, int attrResId, int fallbackColor) {
        return resolveColorOr(view.getContext(), attrResId, fallbackColor);
    }

    public static Integer getColorOrNull(Context context, int attrResId) {
        TypedValue tv = MaterialAttributes.resolve(context, attrResId);
        return tv != null ? resolveColorValue(context, tv) : null;
    }

    public static ColorStateList getColorStateListOr(Context context,
                                                     int attrResId,
                                                     ColorStateList fallback) {
        TypedValue tv = MaterialAttributes.resolve(context, attrResId);
        ColorStateList stateList = tv != null ? resolveColorStateListValue(context, tv) : null;
        return stateList != null ? stateList : fallback;
    }

    /**
     * A literal value of 0, fully transparent black, returns null here, while getColorStateListOr
     * would wrap it into a list.
     */
    public static ColorStateList getColorStateList(Context context, int attrResId) {
        TypedValue tv = MaterialAttributes.resolve(context, attrResId);
        if (tv == null) {
            return null;
        }
        if (tv.resourceId != 0) {
            return ContextCompat.getColorStateList(context, tv.resourceId);
        }
        if (tv.data != 0) {
            return ColorStateList.valueOf(tv.data);
        }
        return null;
    }

    /**
     * Transparent is never light; any other color needs relative luminance above 0.5, so white
     * (1.0) is light and grey 0x808080 (about 0.22) is not.
     */
    public static boolean isLight(int color) {
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    /**
     * Takes the background first, the reverse of the ColorUtils.compositeColors argument order.
     */
    public static int compositeColors(int background, int foreground) {
        return ColorUtils.compositeColors(foreground, background);
    }

    public static int blendColorsWithAlpha(int primaryColor,
                                           int overlayColor,
                                           float ratio) {
        // With overlay alpha 255 and ratio 0.5, the alpha becomes round(127.5) = 128 before
        // compositing over the primary. ratio should stay within 0 to 1 so that alpha stays within
        // 0..255.
        int blendedOverlay = ColorUtils.setAlphaComponent(
                overlayColor,
                Math.round(Color.alpha(overlayColor) * ratio));
        return compositeColors(primaryColor, blendedOverlay);
    }

    public static int blendViewColors(View view,
                                      int primaryColorAttr,
                                      int overlayColorAttr,
                                      float ratio) {
        return blendColorsWithAlpha(
                getViewColor(view, primaryColorAttr),
                getViewColor(view, overlayColorAttr),
                ratio);
    }

    private static int resolveColorValue(Context context, TypedValue value) {
        // A reference to a color resource is loaded from resources; otherwise data holds the color
        // literal.
        return value.resourceId != 0
                ? ContextCompat.getColor(context, value.resourceId)
                : value.data;
    }

    private static ColorStateList resolveColorStateListValue(Context context,
                                                             TypedValue value) {
        return value.resourceId != 0
                ? ContextCompat.getColorStateList(context, value.resourceId)
                : ColorStateList.valueOf(value.data);
    }
}
