/*
 * Lays out and renders a text string, split at newlines, as textured quads, one per visible glyph,
 * on a scene node. Setting text goes through applyText, which optionally strips markup, maps each
 * character to a font glyph in updateGlyphs and then measures lines in layout, which sizes the
 * node. updateGlyphs must run first because it sizes the per-line arrays that layout writes.
 * updateStateCache later turns the glyphs into a vertex buffer, with colors from updateVertices
 * and positions run through the node's transform, and onDraw submits that buffer with optional
 * outline and shadow effects. Fonts are picked by resolveRegion and loadStyle from the stage's
 * resources, and labels bound to a tree node re-resolve their raw text through handleFocus.
 */
package com.bridedex;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

import unnamed.StringDecryptor;

public class Label
  extends SceneNode
{
  /**
   * When set, text changes are re-resolved through handleFocus against this node.
   */
  FuiContext.TreeNode treeNode;
  private Texture texture;
  private FreeTypeFont font;
  private String fileName;
  private float textWidth;
  private float textHeight;
  /**
   * Holds 20 floats per visible glyph quad; it may be longer than glyphCount needs, see
   * updateStateCache.
   */
  private float[] vertices = new float[0];
  private int dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA;
  private int srcBlend = GL20.GL_SRC_ALPHA;
  /**
   * 1 sizes the node to the measured text, 2 sets only its Y scale, and 0 or 3 keep the node's
   * size and fit the text inside it during updateStateCache.
   */
  private int sizeMode = 1;
  /**
   * Scaled width of each line, one entry per line, written by layout.
   */
  private FloatArray lineWidths = new FloatArray();
  /**
   * Only the first textLength entries are current; the array can be up to 16 entries longer.
   */
  private Glyph[] glyphs = new Glyph[0];
  private int textLength = 0;
  private boolean markupEnabled;
  private boolean singleTexture;
  private MarkupParser markupParser;
  private Shadow shadow;
  /**
   * Target text size; divided by font.size it gives the scale from font units.
   */
  private float fontScale = 24.0F;
  /**
   * Gap between lines, already in scaled units.
   */
  private float lineSpacing = 3.0F;
  private byte align2 = 0;
  /**
   * Unscaled height of each line in font units; it is multiplied by the scale wherever it is used.
   */
  private FloatArray lineHeights = new FloatArray();
  /**
   * Set when text, font or size changes so updateStateCache refills texture coordinates and
   * positions.
   */
  private boolean glyphsDirty = false;
  public boolean hasVariables;
  /**
   * Turns on after the first successful style lookup, letting later unknown styles fall back to
   * the stage's start actor.
   */
  private boolean fallbackToDefault;
  private Outline outline;
  private byte verticalAlign = 0;
  private boolean hasShadow;
  /**
   * Count of characters other than zero, space and newline, which is the number of quads in
   * vertices.
   */
  private int glyphCount = 0;
  public ObjectMap<String, Object> variables;
  /**
   * Unresolved source text; text holds what is actually displayed after resolving and markup
   * stripping.
   */
  public String rawText;
  private boolean hasOutline;
  String text = "";

  /**
   * Measures each line's width and height and the whole block, stores them in lineWidths,
   * lineHeights, textWidth and textHeight, and resizes the node according to sizeMode. For the
   * height, with fontScale 12 and font.size 24 (scale 0.5), two lines of heights 30 and 28 and
   * lineSpacing 3: (58 + 3 / 0.5) * 0.5 = 32, the same as 58 * 0.5 + 3.
   */
  private void layout()
  {
    float scale = this.fontScale / this.font.size;
    float spaceWidth = this.font.spaceGlyph.advance * scale;

    // When the font is not valid the space width is rounded up to a whole unit; updateStateCache
    // applies the same rule so measuring and drawing agree.
    if (!this.font.valid)
    {
      spaceWidth = (float)Math.ceil(this.font.spaceGlyph.advance * scale);
    }

    float lineWidth = 0.0F;
    float lineHeight = 0.0F;
    int charOnLine = 0;
    int line = 0;

    float maxLineWidth = 0.0F;

    Glyph glyph;
    float maxLineH;
    for (int i = 0; i < this.textLength; i++)
    {
      glyph = this.glyphs[i];
      char charCode = glyph.ch;

      if (charCode == '\n')
      {
        // An empty line takes the font's line height, or its size if that is zero too.
        if (lineHeight == 0.0F)
        {
          lineHeight = this.font.lineHeight;
        }

        if (lineHeight == 0.0F)
        {
          lineHeight = this.font.size;
        }

        this.lineHeights.items[line] = lineHeight;
        this.lineWidths.items[line] = lineWidth;
        lineWidth = 0.0F;
        lineHeight = 0.0F;
        charOnLine = 0;
        line++;
      }
      else
      {
        float ch = glyph.height;
        float range;

        // Pen advance before a glyph: on the first glyph of a line only its xOffset, or nothing
        // for a lead glyph; after a space the space width; otherwise the previous glyph's advance
        // plus its kerning with this one.
        if (charOnLine == 0)
        {
          if (glyph.lead)
          {
            range = 0.0F;
          }
          else
          {
            range = glyph.xOffset * scale;
          }
        }
        else if (this.glyphs[i - 1].ch == 32)
        {
          range = spaceWidth;
        }
        else
        {
          range = (this.glyphs[i - 1].advance + this.glyphs[i - 1].kerningWith(charCode)) * scale;
        }

        // The last glyph of a line also adds its own advance so the line width covers it fully.
        if (i == this.textLength - 1 || this.glyphs[i + 1].ch == '\n')
        {
          if (glyph.ch == 32)
          {
            range = range + spaceWidth;
          }
          else
          {
            range += glyph.advance * scale;
          }
        }

        lineWidth += range;

        if (lineWidth > maxLineWidth)
        {
          maxLineWidth = lineWidth;
        }

        // Line height is the tallest glyph height on the line, kept unscaled.
        maxLineH = ch;

        if (maxLineH > lineHeight)
        {
          lineHeight = maxLineH;
        }

        charOnLine++;
      }
    }

    this.lineHeights.items[line] = lineHeight;
    this.lineWidths.items[line] = lineWidth;
    float totalHeight = lineHeight;

    // A single line's height is its own; otherwise the spacing is divided by scale here because
    // the sum is multiplied by scale below.
    if (line != 0)
    {
      float sumHeight = 0.0F;

      for (int i = 0; i < this.lineHeights.size; i++)
      {
        sumHeight += this.lineHeights.items[i];
      }

      totalHeight = sumHeight + (this.lineHeights.size - 1) * this.lineSpacing / scale;
    }

    this.textWidth = maxLineWidth;
    this.textHeight = (totalHeight *= scale);
    FreeTypeFont f = this.font;
    float minX = f.minX;
    // The font's minX and minY insets are added on both sides as padding.
    float w = maxLineWidth + minX * 2.0F;
    float h = totalHeight + f.minY * 2.0F;

    if (this.sizeMode == 1)
    {
      setSizeLimited(w, h);
    }
    else if (this.sizeMode == 2)
    {
      this.setScaleY(h);
    }
  }

  /**
   * Replaces each character with its font glyph, using missingGlyph when none exists, and resizes
   * lineHeights and lineWidths to one entry per line.
   */
  private void updateGlyphs()
  {
    int length_diff = this.textLength - this.glyphs.length;

    // Reallocates only when the array is too small or more than 16 entries too large; for 10
    // characters an array of 20 is kept and one of 30 is replaced.
    if (length_diff > 0 || length_diff < -16)
    {
      this.glyphs = new Glyph[this.textLength];
    }

    // Line count, starting at 1 and raised per newline glyph, so empty text still has one line.
    int char_advance = 1;

    for (int i = 0; i < this.textLength; i++)
    {
      Glyph g = this.font.glyphs.get(this.text.charAt(i));

      if (g == null)
      {
        g = this.font.missingGlyph;

        if (Debug.logEnabled)
        {
          Debug.log(StringDecryptor.decrypt(""), new Object[] { StringDecryptor.decrypt("") + this.text.charAt(i) });
        }
      }

      char charCode = g.ch;

      if (charCode == '\n')
      {
        ++char_advance;
      }

      this.glyphs[i] = g;
    }

    this.lineHeights.setSize(char_advance);
    this.lineWidths.setSize(char_advance);
  }

  /**
   * Switches to the record's font and texture only when the record's name differs; null is
   * ignored. Glyphs are looked up in the new font only when applyText next runs.
   */
  private void setFont(FontRecord record)
  {
    if (record == null)
    {
      return;
    }

    if (this.fileName == null || !this.fileName.equals(record.name))
    {
      this.fileName = record.name;
      this.font = record.font;
      this.texture = this.font.texture;
      this.glyphsDirty = true;
    }
  }

  // Each glyph quad takes 20 floats; slots 2, 7, 12 and 17 hold the packed color.
  private void updateVertices()
  {
    float[] v = this.vertices;

    int idx;

    if (this.markupEnabled)
    {
      int len = this.text.length();
      idx = 0;

      for (int i = 0; i < len; i++)
      {
        char ch = this.text.charAt(i);
        if (ch == 0 || ch == ' ' || ch == '\n')
        {
          continue;
        }

        int baseColor = this.color;
        if (this.hasOutline)
        {
          baseColor = this.outline.color;
        }
        float packed = Float.intBitsToFloat(Debug.packColor(this.combinedAlpha, this.markupParser.colorAt(i, baseColor)));

        int a0 = idx * 20;
        v[a0 + 2] = packed;
        v[a0 + 7] = packed;
        v[a0 + 12] = packed;
        v[a0 + 17] = packed;
        idx++;
      }
    }
    else
    {
      idx = 0;
      while (idx < this.glyphCount)
      {
        float packed = Float.intBitsToFloat(this.packedColor);

        float glyphColor = packed;
        int a0 = idx * 20;
        v[a0 + 2] = glyphColor;
        v[a0 + 7] = glyphColor;
        v[a0 + 12] = glyphColor;
        v[a0 + 17] = glyphColor;
        idx++;
      }
    }
  }

  /**
   * Resolves rawText through the tree node, keeping rawText when that yields null, then replaces
   * each variable's key, with the prefix and suffix strings built here, by its value's toString,
   * and shows the result. Does nothing when the label was read without variables; a null value
   * would throw on toString.
   */
  public Label applyVariables()
  {
    if (this.variables == null)
    {
      return this;
    }

    String resolved = resolveText(this.treeNode, this.rawText);

    if (resolved == null)
    {
      resolved = this.rawText;
    }

    Iterator iterator = this.variables.iterator();

    while (iterator.hasNext())
    {
      ObjectMap.Entry entry = (ObjectMap.Entry)iterator.next();
      resolved = resolved.replace(StringDecryptor.decrypt("") + entry.key + StringDecryptor.decrypt(""), entry.value.toString());
    }

    applyText(resolved);
    return this;
  }

  /**
   * Horizontal start of a line, in sizeMode 1 only: centered for align2 1 or right-aligned for
   * align2 2 within getScaleXValue(). With width 100 and a line of 60 the offset is 20 centered or
   * 40 right-aligned; out-of-range lines and other modes give 0.
   */
  public float getLineOffset(int lineIndex)
  {
    float offset = 0.0F;

    if (this.sizeMode == 1)
    {
      if (lineIndex >= this.lineWidths.size)
      {
        return offset;
      }

      if (this.align2 == 1)
      {
        offset += (this.getScaleXValue() - this.lineWidths.items[lineIndex]) / 2.0F;
      }
      else if (this.align2 == 2)
      {
        offset += this.getScaleXValue() - this.lineWidths.items[lineIndex];
      }
    }

    return offset;
  }

  /**
   * Finds the actor spec for a style and loads its font, or the outlined variant built from the
   * spec's short name, frame rate and outline suffix. An unknown style falls back to the stage's
   * start actor only after an earlier lookup succeeded; before that it changes nothing.
   */
  public void loadStyle(String style)
  {
    boolean valid = true;
    FuiContext.ActorSpec spec = stage.actorSpecs.get(style);

    if (spec == null)
    {
      if (this.fallbackToDefault)
      {
        spec = stage.startActor;
      }
      else
      {
        valid = false;
      }
    }
    else
    {
      this.fallbackToDefault = true;
    }

    if (valid)
    {
      FontRecord fi = stage.resources.findComponent(spec.key);

      if (this.hasOutline)
      {
        String fntPath = Debug.formatPath(spec.shortName, spec.frameRate, this.outline.suffix);
        fi = stage.resources.findComponent(fntPath);
      }

      this.setFont(fi);
    }
  }

  /**
   * With markup the parser keeps the colors and text becomes the plain text. The visible-glyph
   * count sizes the vertex buffer, and updateGlyphs has to run before layout, which writes into
   * the arrays updateGlyphs sizes.
   */
  void applyText(String text)
  {
    this.text = text;

    if (this.markupEnabled)
    {
      if (this.markupParser == null)
      {
        this.markupParser = new MarkupParser();
      }

      this.markupParser.parse(text);
      this.text = this.markupParser.plainText();
      this.colorDirty = true;
    }

    this.textLength = this.text.length();
    this.glyphsDirty = true;
    this.glyphCount = 0;

    for (int i = 0; i < this.textLength; i++)
    {
      char ch = this.text.charAt(i);

      if (ch == 0 || ch == ' ' || ch == '\n'){}
      else
      {
        ++this.glyphCount;
      }
    }

    this.updateGlyphs();
    this.layout();
  }

  public String getText()
  {
    return this.text;
  }

  /**
   * Null becomes empty and unchanged text is skipped. For a label bound to a tree node the text is
   * also stored as raw text and passed through handleFocus, which resolves it and applies it
   * again.
   */
  public void setText(String text)
  {
    if (text == null)
    {
      text = "";
    }

    if (this.text != null)
    {
      if (this.text.equals(text))
      {
        return;
      }
    }

    this.applyText(text);

    if (this.treeNode != null)
    {
      this.rawText = text;
      this.handleFocus(this.treeNode, false);
    }
  }

  @Override
  void setupBehavior(FontRecord record)
  {
    // Making fontScale equal to the font size gives a scale of 1.
    this.setFont(record);
    this.fontScale = this.font.size;
  }

  /**
   * Only a changed size re-measures; the glyphs stay the same, but their positions must be
   * rebuilt.
   */
  public void setFontScale(float size)
  {
    if (this.fontScale != size)
    {
      this.fontScale = size;
      this.glyphsDirty = true;
      this.layout();
    }
  }

  @Override
  public void updateStateCache()
  {
    if (this.glyphsDirty)
    {
      // Same hysteresis as updateGlyphs, counted in quads with a limit of 8: 5 glyphs in a 20-quad
      // buffer (diff -15) reallocates to 100 floats.
      int diff = this.glyphCount - this.vertices.length / 20;

      if (diff > 0 || diff < -8)
      {
        this.vertices = new float[this.glyphCount * 20];
      }

      // A new or refilled buffer needs its color slots written again.
      this.colorDirty = true;
    }

    if (this.colorDirty)
    {
      this.colorDirty = false;
      this.updateVertices();
    }

    if (this.lastAlpha != this.transform.alpha || this.glyphsDirty)
    {
      this.lastAlpha = this.transform.alpha;
      float[] v = this.vertices;

      if (this.glyphsDirty)
      {
        this.glyphsDirty = false;

        // j counts only visible glyphs, matching the quad order of updateVertices and of the
        // position loop below.
        int j = 0;

        for (int i = 0; i < this.textLength; i++)
        {
          if (this.glyphs[i].ch != 0 && this.glyphs[i].ch != ' ' && this.glyphs[i].ch != '\n')
          {
            this.glyphs[i].region.fill(v, j++ * 20);
          }
        }
      }

      if (this.glyphCount < 0)
      {
        return;
      }

      LayoutInfo.Matrix r = this.transform.uvRect;

      float scale = this.fontScale / this.font.size;
      float spaceWidth = this.font.spaceGlyph.advance * scale;

      if (!this.font.valid)
      {
        spaceWidth = (float)Math.ceil(this.font.spaceGlyph.advance * scale);
      }

      // Affine transform applied to every corner: x' = m00*x + m01*y + tx, y' = m10*x + m11*y +
      // ty.
      float m00 = r.m00;
      float m10 = r.m10;
      float m01 = r.m01;
      float m11 = r.m11;
      float tx = r.tx;
      float ty = r.ty;

      float baseX = 0.0F;
      float baseY = 0.0F;

      FreeTypeFont font = this.font;
      // baseX and baseY start at the font's insets; x below adds minX once more.
      baseX = font.minX;
      baseY = font.minY;

      // In these modes the node keeps its own size (originX, originY) and the text is scaled down
      // and aligned inside it.
      if (this.sizeMode == 3 || this.sizeMode == 0)
      {
        float oX = this.originX;
        float fW = oX - this.font.minX * 2.0F;
        float sX = 0.0F;

        // Shrink the text to fit when it is wider than the available space.
        if (this.textWidth > fW)
        {
          // With originX 110 and minX 5, fW is 100; a textWidth of 125 gives sX 0.8, which shrinks
          // glyph scale and space width alike.
          sX = fW / this.textWidth;
          scale *= sX;
          spaceWidth *= sX;
        }
        else
        {
          sX = 1.0F;
        }

        // Horizontal alignment uses the shrunk width: 1 centers the text in the remaining space, 2
        // moves it to the right edge plus one minX.
        if (this.align2 == 1)
        {
          baseX += (this.originX - this.font.minX * 2.0F - this.textWidth * sX) / 2.0F;
        }
        else if (this.align2 == 2)
        {
          baseX += this.originX - this.font.minX * 2.0F - this.textWidth * sX + this.font.minX;
        }

        // Vertical alignment 1 centers the text height, enlarged by the font's offsetY fraction,
        // in originY minus both insets; 2 aligns it to the bottom.
        if (this.verticalAlign == 1)
        {
          float fH = this.originY - this.font.minY * 2.0F;

          float sY = this.textHeight + this.font.offsetY * this.textHeight;
          float offY = (fH - sY * sX) / 2.0F;

          baseY += offY;
        }
        else if (this.verticalAlign == 2)
        {
          float offY = this.originY - this.font.minY * 2.0F - this.textHeight * sX + this.font.minY;

          baseY += offY;
        }
      }

      float x = baseX + this.font.minX + this.getLineOffset(0);
      float y = baseY;

      Texture lastTexture = null;
      int j = 0;
      int line = 0;
      // Assumed true until two visible glyphs use different textures.
      this.singleTexture = true;

      for (int i = 0; i < this.textLength; i++)
      {
        Glyph glyph = this.glyphs[i];
        float lineH = this.lineHeights.items[line];
        float ch = glyph.top;
        char charCode = glyph.ch;

        // A newline moves down by the current line's scaled height plus lineSpacing and restarts x
        // at the next line's alignment offset.
        if (charCode == '\n')
        {
          y += lineH * scale + this.lineSpacing;
          ++line;
          x = baseX + this.font.minX + this.getLineOffset(line);
        }
        else
        {
          float adv;

          // Same advance rule as layout, so drawn positions match the measured widths.
          if (i == 0 || this.glyphs[i - 1].ch == '\n')
          {
            if (glyph.lead)
            {
              adv = 0.0F;
            }
            else
            {
              adv = glyph.xOffset * scale;
            }
          }
          else if (this.glyphs[i - 1].ch == 32)
          {
            adv = spaceWidth;
          }
          else
          {
            adv = (this.glyphs[i - 1].advance + this.glyphs[i - 1].kerningWith(charCode)) * scale;
          }

          x += adv;

          // Spaces and zero characters move the pen but get no quad.
          if (glyph.ch == 32 || glyph.ch == 0){}
          else
          {
            if (lastTexture == null)
            {
              lastTexture = glyph.region.texture;
            }
            else if (lastTexture != glyph.region.texture)
            {
              this.singleTexture = false;
            }

            // x runs from xOffset to xOffset plus width, y from the glyph's top by its bottom
            // value, all scaled; corners are written as (x1,y1), (x2,y1), (x2,y2), (x1,y2) at
            // offsets 0, 5, 10 and 15 of the quad.
            float vx1 = x + glyph.xOffset * scale;
            float vx2 = vx1 + glyph.width * scale;
            float vy1 = y + ch * scale;

            float vy2 = vy1 + glyph.bottom * scale;
            int a0 = j * 20;

            v[(a0 + 0)] = (vx1 * m00 + vy1 * m01 + tx);
            v[(a0 + 1)] = (vx1 * m10 + vy1 * m11 + ty);
            v[(a0 + 5)] = (vx2 * m00 + vy1 * m01 + tx);
            v[(a0 + 6)] = (vx2 * m10 + vy1 * m11 + ty);
            v[(a0 + 10)] = (vx2 * m00 + vy2 * m01 + tx);
            v[(a0 + 11)] = (vx2 * m10 + vy2 * m11 + ty);
            v[(a0 + 15)] = (vx1 * m00 + vy2 * m01 + tx);
            v[(a0 + 16)] = (vx1 * m10 + vy2 * m11 + ty);
            ++j;
          }
        }
      }

      // With one texture the whole buffer can be drawn in one call; with no visible glyphs this
      // stores null and onDraw skips drawing.
      if (this.singleTexture)
      {
        this.texture = lastTexture;
      }
    }
  }

  /**
   * Chooses the font record for a style name and size, throwing FuiException when the needed
   * resource is absent. Without a name it uses the stage's start actor and tries the size-specific
   * path first, then the frame-rate outlined path or the spec key. With a name, a valid font on an
   * outlined label is swapped for its outlined variant at the font's own size.
   */
  FontRecord resolveRegion(String name, int fontSize)
  {
    FontRecord record;
    if (name == null)
    {
      FuiContext.ActorSpec spec = stage.startActor;
      String key = spec.key;

      if (this.hasOutline)
      {
        key = Debug.formatPath(spec.shortName, fontSize, this.outline.suffix);

        if (!stage.resources.hasComponent(key))
        {
          key = Debug.formatPath(spec.shortName, spec.frameRate, this.outline.suffix);

          if (!stage.resources.hasComponent(key))
          {
            throw new FuiException(StringDecryptor.decrypt("") + spec.fullName + StringDecryptor.decrypt("") + spec.frameRate + StringDecryptor.decrypt("") + this.outline.suffix);
          }
        }
      }
      else
      {
        key = Debug.formatPath(spec.shortName, fontSize, 0);

        if (!stage.resources.hasComponent(key))
        {
          key = spec.key;

          if (!stage.resources.hasComponent(key))
          {
            throw new FuiException(StringDecryptor.decrypt("") + spec.fullName + StringDecryptor.decrypt("") + spec.frameRate);
          }
        }
      }

      record = stage.resources.findComponent(key);
    }
    else
    {
      FontRecord fi = null;
      fi = stage.resources.findComponent(name);
      FreeTypeFont fnt = fi.font;

      if (fnt.valid)
      {
        if (name != null)
        {
          if (this.hasOutline)
          {
            name = Debug.formatPath(name, (int)fnt.size, this.outline.suffix);
            fi = stage.resources.findComponent(name);

            if (!stage.resources.hasComponent(name))
            {
              throw new FuiException(StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + (int)fi.font.size + StringDecryptor.decrypt("") + this.outline.suffix);
            }
          }
        }
        else
        {
          FuiContext.ActorSpec spec = stage.startActor;

          if (this.hasOutline)
          {
            name = Debug.formatPath(spec.shortName, spec.frameRate, this.outline.suffix);

            if (!stage.resources.hasComponent(name))
            {
              throw new FuiException(StringDecryptor.decrypt("") + spec.fullName + StringDecryptor.decrypt("") + spec.frameRate + StringDecryptor.decrypt("") + this.outline.suffix);
            }
            fi = stage.resources.findComponent(name);
          }
        }
      }

      if (stage.resources.hasComponent(name))
      {
        record = fi;
      }
      else
      {
        throw new FuiException(StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + fontSize + StringDecryptor.decrypt("") + this.outline.suffix);
      }
    }
    return record;
  }

  @Override
  public void setChildVisible(String text)
  {
    this.setText(text);
  }

  @Override
  void readFrom(WidgetData source)
  {
    super.readFrom(source);

    if (source.base == null)
    {
      return;
    }

    LabelData labelData = (LabelData)source.base;

    // Variables are kept only when the data asks for them; putVariable does nothing otherwise.
    if (this.hasVariables = labelData.hasVariables)
    {
      this.variables = new ObjectMap<>();
    }

    this.hasOutline = labelData.hasOutline;
    this.hasShadow = labelData.hasShadow;
    this.markupEnabled = labelData.markupEnabled;

    if (this.hasOutline)
    {
      this.outline = new Outline();
      this.outline.suffix = labelData.outlineSuffix;
      this.outline.width = labelData.outlineWidth;
      this.outline.color = labelData.outlineColor;
    }

    if (this.hasShadow)
    {
      this.shadow = new Shadow();
      this.shadow.offsetX = labelData.shadowOffsetX;
      this.shadow.offsetY = labelData.shadowOffsetY;
      this.shadow.color = labelData.shadowColor;
    }

    String style = labelData.styleName;
    FontRecord record = this.resolveRegion(style, labelData.fontSize);

    this.setFont(record);
    this.fontScale = labelData.fontSize;
    this.lineSpacing = labelData.lineSpacing;
    short flags = labelData.flags;
    boolean flag = labelData.flag;

    this.sizeMode = labelData.sizeMode;
    this.rawText = labelData.rawText;
    this.align2 = labelData.align2;
    this.verticalAlign = labelData.verticalAlign;
    // The transform size follows the node's origin values.
    this.transform.width = this.originX;
    this.transform.height = this.originY;

    if (this.font.loaded)
    {
      // setColor stores this as the outline color when outlined, else as the node color.
      this.setColor(labelData.outlineColor);
    }
  }

  @Override
  public void applyConfig(WidgetData configWrapper)
  {
    // Shows the raw text read by readFrom; setText treats null as empty.
    this.setText(this.rawText);
  }

  /**
   * Works like setText, but can also copy the applied text into rawText; after markup parsing that
   * is the plain text, not the markup source.
   */
  public void getDrawableState(String text, boolean updateLabel)
  {
    if (text == null)
    {
      text = "";
    }

    if (this.text != null)
    {
      if (this.text.equals(text))
      {
        return;
      }
    }

    this.applyText(text);

    if (updateLabel)
    {
      this.rawText = this.text;
    }

    if (this.treeNode != null)
    {
      this.rawText = this.text;
      this.handleFocus(this.treeNode, false);
    }
  }

  @Override
  protected void onColorChanged() {


    // While unfocused the drawable is reset to lastDrawable.
    if (!this.focused)
    {
      this.drawable = this.lastDrawable;
    }
  }

  /**
   * Stores a value for applyVariables and returns this for chaining; ignored when the label has no
   * variable map.
   */
  public Label putVariable(String k, Object v)
  {
    if (this.variables != null)
    {
      this.variables.put(k, v);
    }
    return this;
  }

  @Override
  public void onBlend(BlendMode blend)
  {
    // Kept for the blend arguments of each draw call in onDraw.
    this.srcBlend = blend.source;
    this.dstBlend = blend.dest;
  }

  @Override
  public void setColor(int color)
  {
    // With an outline only the outline color changes; the node color is left as is.
    if (this.hasOutline)
    {
      this.outline.color = color;
    }
    else
    {
      super.setColor(color);
    }
  }

  @Override
  public boolean handleFocus(FuiContext.TreeNode target, boolean updateTarget)
  {
    if (target == null)
    {
      target = this.treeNode;
    }
    else if (updateTarget)
    {
      this.treeNode = target;
      this.refresh();
    }

    String text = resolveText(target, this.rawText);

    if (text != null)
    {
      this.loadStyle(stage.getDefaultStyleName());

      if (target.id == 0)
      {
        this.rawText = text;
      }

      this.text = null;

      if (this.hasVariables && this.variables != null)
      {
        this.applyVariables();
      }
      else
      {
        this.applyText(text);
      }
      return true;
    }
    return false;
  }

  @Override
  public void onDraw(ShaderPipeline batch)
  {
    // Skips labels with no visible glyphs or no texture.
    if (this.glyphCount <= 0)
    {
      return;
    }
    if (this.texture == null)
    {
      return;
    }
    batch.setActiveEffect(batch.stateCache);

    MeshSpriteBatch sb = batch.stateCache;

    if (this.hasOutline)
    {
      sb.setGrayscale(this.outline.color, this.outline.width, this.focused);
    }

    if (this.hasShadow)
    {
      int shColor = this.shadow.color;

      // Outlined labels use a fixed shadow color instead of their own.
      if (this.hasOutline)
      {
        shColor = 2236962;
      }

      sb.setShadow(shColor, 0.8F, this.shadow.offsetX, this.shadow.offsetY);
    }

    // Glyphs are drawn one by one when they span several textures or carry per-glyph outline colors.
    if (!this.singleTexture || (this.markupEnabled && this.hasOutline && this.markupParser != null))
    {
      int lc = this.color;

      if (this.hasOutline)
      {
        lc = this.outline.color;
      }

      // prevColor tracks the last color sent, so setGrayscale is called only when a glyph's color
      // changes.
      int prevColor = lc;

      int drawIdx = 0;

      for (int i = 0; i < this.textLength; i++)
      {
        Glyph g = this.glyphs[i];

        if (g.ch == 32 || g.ch == '\n')
        {
          continue;
        }

        if (g.region.texture == null)
        {
          continue;
        }

        if (this.markupEnabled && this.hasOutline && this.markupParser != null)
        {
          int gc = this.markupParser.colorAt(i, this.outline.color);

          if (gc != prevColor)
          {
            sb.setGrayscale(gc, this.outline.width, this.focused);
            prevColor = gc;
          }
        }

        // Each call draws one 20-float quad with that glyph's own texture.
        sb.draw(g.region.texture, this.drawable, this.srcBlend, this.dstBlend, this.vertices, drawIdx * 20, 20);

        drawIdx++;
      }
    }
    else if (this.texture != null)
    {
      // One call draws all quads with the shared texture.
      sb.draw(this.texture, this.drawable, this.srcBlend, this.dstBlend, this.vertices, this.glyphCount * 20);
    }

    // Resets the effects set above on the batch.
    if (this.hasShadow)
    {
      sb.disableShadow();
    }

    if (this.hasOutline && this.outline != null)
    {
      sb.disableGrayscale();
    }
  }

  /**
   * Outline settings: width and color go to the batch, and suffix selects outlined font resources.
   */
  private static class Outline
  {
    int width;
    int suffix;
    int color;

    private Outline()
    {
      // Starts with a fixed default color until readFrom sets one.
      this.color = 16777215;
    }
  }

  /**
   * Shadow offsets and color passed to the batch in onDraw.
   */
  private static class Shadow
  {
    float offsetX;
    float offsetY;
    int color;
  }
}
