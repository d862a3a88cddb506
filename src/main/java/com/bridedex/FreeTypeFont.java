package com.bridedex;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.IntMap;

import unnamed.StringDecryptor;

public class FreeTypeFont implements Disposable {
    public float size = 0.0f;
    public float ascent = 0.0f;
    public float lineHeight = 0.0f;
    public boolean loaded = false;
    public boolean valid = false;
    public Texture texture = null;
    public final IntMap<Glyph> glyphs = new IntMap<Glyph>();
    public final Glyph missingGlyph = new Glyph('\u0000', new GlyphRegion());
    public Glyph spaceGlyph;
    public float minX = 2.0f;
    public float minY = 2.0f;
    public float offsetY = 0.0f;
    public float xScale = 1;
    public float yScale = 1;

    @Override
    public void dispose() {
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
    }

    void setTexture(Texture value) {
        if (texture != value) {
            texture = value;
            missingGlyph.region.texture = value;
            glyphs.get('\n').region.texture = value;
        }
    }

    public FreeTypeFont(FontRecord src) {
        String cacheKey = StringDecryptor.decrypt("") + src.source.size + src.name;
        glyphs.put('\n', new Glyph('\n', new GlyphRegion()));
    }

    public FreeTypeFont() {
        glyphs.put('\n', new Glyph('\n', new GlyphRegion()));
    }

    void addSpaceGlyph() {
        if (spaceGlyph == null) {
            Glyph g = new Glyph();
            spaceGlyph = g;
            g.ch = ' ';
            float w = this.size;
            g.advance = g.width = w / 2.0f;
            g.height = w;
            glyphs.put(32, g);
        }
    }

    public void generate(FileHandle fileHandle, FreeTypeFontGenerator.FreeTypeFontParameter freeTypeFontParameter) {
        CharArray ca = new CharArray();
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fileHandle);
        freeTypeFontParameter.size = (int) size;
        final BitmapFont BitmapFont;
        Texture backingTexture;
        freeTypeFontParameter.magFilter = freeTypeFontParameter.minFilter = Texture.TextureFilter.Linear;
        freeTypeFontParameter.borderGamma = 0.8f;
        freeTypeFontParameter.mono = false;
        freeTypeFontParameter.gamma = 1;
        freeTypeFontParameter.flip = true;
        freeTypeFontParameter.packer = new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 2, false);
        BitmapFont = generator.generateFont(freeTypeFontParameter);
        generator.dispose();
        backingTexture = BitmapFont.getRegion().getTexture();
        this.texture = backingTexture;
        this.lineHeight = BitmapFont.getData().lineHeight * yScale;
        this.ascent = BitmapFont.getData().ascent;
        this.minX = 0.000000f;
        this.minY = 0.000000f;
        BitmapFont.Glyph[][] fontGlyphs = ((BitmapFont.BitmapFontData) BitmapFont.getData()).glyphs;
        for (int i = 0; i < fontGlyphs.length; i++) {
            if (fontGlyphs[i] != null) {
                for (int ii = 0; ii < fontGlyphs[i].length; ii++) {
                    BitmapFont.Glyph g = fontGlyphs[i][ii];
                    if (g != null) {
                        Glyph g2 = new Glyph();
                        g2.advance = Math.round(g.xadvance);
                        // Digits keep their unscaled advance
                        if (g.id >= 48 && g.id <= 57) {
                            g2.advance = Math.round(g.xadvance);
                        } else {
                            g2.advance = g.xadvance * xScale;
                        }
                        g2.xOffset = (g.xoffset);
                        g2.top = (g.yoffset);
                        g2.ch = (char) g.id;
                        g2.width = g.width;
                        g2.height = g.height;
                        g2.bottom = g.height;
                        g2.rowHeight = this.lineHeight;
                        g2.rowHeight = Math.max(g2.rowHeight, this.size);
                        g2.rowHeight = Math.max(g2.rowHeight, g.height);
                        g2.kerning = g.kerning;
                        GlyphRegion glyphRegion = new GlyphRegion();
                        Texture texture = BitmapFont.getRegion(g.page).getTexture();
                        glyphRegion.texture = texture;
                        glyphRegion.textureWidth = (float) glyphRegion.texture.getWidth();
                        glyphRegion.textureHeight = (float) glyphRegion.texture.getHeight();
                        glyphRegion.pixelWidth = (int) glyphRegion.textureWidth;
                        glyphRegion.pixelHeight = (int) glyphRegion.textureHeight;
                        glyphRegion.pixelX = (int) (glyphRegion.textureWidth * g.u);
                        glyphRegion.pixelY = (int) (glyphRegion.textureHeight * g.v);
                        glyphRegion.width = g.width;
                        glyphRegion.height = g.height;
                        glyphRegion.u = g.u;
                        glyphRegion.u2 = g.u2;
                        glyphRegion.v = g.v;
                        glyphRegion.v2 = g.v2;
                        g2.region = glyphRegion;
                        glyphs.put(g.id, g2);
                        if (g2.ch == ' ') {
                            spaceGlyph = g2;
                        }
                    }
                }
            }
        }
        addSpaceGlyph();
    }
}
