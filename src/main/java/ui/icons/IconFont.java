package ui.icons;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A font-based icon set. Glyphs come from getIcon by name and draw with the typeface from
 * getTypeface.
 */
public interface IconFont {
    /**
     * @return prefix of the mapping names of this font's icons
     */
    String getMappingPrefix();

    /**
     * @param name name of the icon
     * @return instance of {@link IconGlyph} that refers to the given {@code name}
     */
    IconGlyph getIcon(String name);

    /**
     * @param context Android context
     * @return instance of {@link Typeface} that is associated with this icon font
     */
    Typeface getTypeface(Context context);
}
