/*
 * Metrics, texture region and kerning table of one font character, with kerning looked up by the
 * following character.
 */
package com.bridedex;

public class Glyph {
    public char ch;
    public float advance;
    public float xOffset;
    public float top;
    public float width;
    public float height;
    public float bottom;
    public float rowHeight;
    public boolean lead;
    public byte[][] kerning;
    public GlyphRegion region;

    public Glyph() {
    }

    public Glyph(char ch, GlyphRegion region) {
        this.ch = ch;
        this.region = region;
    }

    // Same page layout as BitmapFont.Glyph: 512 entries per page
    public int kerningWith(char ch) {
        if (kerning != null) {
            // The high bits pick the page and the low nine bits the entry: 'A' (65) reads page 0
            // entry 65, char 1000 reads page 1 entry 488; a missing table or page gives 0.
            byte[] page = kerning[ch >>> 9];
            if (page != null) {
                return page[ch & 511];
            }
        }
        return 0;
    }
}
