package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import org.junit.Test;

public class FontTest {
    // Debian's fonts-dejavu-core
    static final String TTF = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    @Test
    public void aTtfIsGeneratedIntoFlippedGlyphsOnOnePage() {
        GlTest.run(() -> {
            FreeTypeFont font = new FreeTypeFont();
            font.size = 32;
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.characters = "AgW";
            font.generate(Gdx.files.absolute(TTF), parameter);

            assertEquals(1024, font.texture.getWidth());
            assertTrue(font.lineHeight >= 32);
            assertTrue(font.ascent < 0); // flipped: the ascent points up, against y
            Glyph a = font.glyphs.get('A');
            Glyph w = font.glyphs.get('W');
            assertEquals('A', a.ch);
            assertTrue(a.advance > 0 && a.width > 0 && a.height > 0);
            assertEquals(a.height, a.bottom, 0);
            assertTrue(w.width > a.width);
            assertSame(font.texture, a.region.texture);
            assertTrue(a.region.v < a.region.v2); // y flipped: v is the top row
            // y grows downwards: 'g' starts at the x-height, below the top of 'A'
            assertTrue(font.glyphs.get('g').top > a.top);
            assertNotNull(font.spaceGlyph);
            assertTrue(font.spaceGlyph.advance > 0);
            font.dispose();
        });
    }

    @Test
    public void aGroupFontIsAskedForAtTheSpecSizeUnderItsPath() {
        GlTest.run(() -> {
            FuiContext context = LabelTest.context();
            Object[] param = {null};
            new AssetLoader() {
                @Override
                public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
                    param[0] = parameter;
                }
            }.loadFont("fonts/a.ttf");
            // FreeTypeFontLoader registers the font under alias and alternateName; it generates no glyphs here,
            // as its default character set is a hidden string ("")
            FreeTypeFontLoader.LoaderParameter p = (FreeTypeFontLoader.LoaderParameter) param[0];
            assertEquals(60, p.size);
            assertEquals("fonts/a.ttf", p.alias);
            assertEquals("fonts/a.ttf", p.alternateName);
            context.dispose();
        });
    }
}
