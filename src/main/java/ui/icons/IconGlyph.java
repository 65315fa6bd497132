package ui.icons;

/**
 * Represents a concrete icon glyph (from a font or similar resource).
 */
public interface IconGlyph {
    /**
     * @return the icon font this glyph belongs to
     */
    IconFont getFont();

    /**
     * @return the character that refers to this glyph inside the font
     */
    char getChar();
}
