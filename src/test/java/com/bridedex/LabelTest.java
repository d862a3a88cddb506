package com.bridedex;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.ObjectMap;

import org.junit.Test;

public class LabelTest {
    /** A context whose shaders compile (their sources are hidden strings), with font "f" registered. */
    static FuiContext context() {
        ShaderProgram.pedantic = false;
        ShaderProgram.prependVertexCode = MeshBatchTest.VERTEX;
        ShaderProgram.prependFragmentCode = MeshBatchTest.FRAGMENT;
        FuiContext context;
        try {
            context = new FuiContext();
        } finally {
            ShaderProgram.prependVertexCode = ShaderProgram.prependFragmentCode = "";
        }
        context.resources = new FuiAssets(context);
        context.nodesByName = new ObjectMap<>(); // as loadConfigFiles leaves it without a node table
        FontRecord record = new FontRecord();
        record.name = "f";
        record.font = font();
        context.resources.registerComponent("f", record);
        return context;
    }

    /** A 10 px font held in memory: every printable ASCII glyph is 8x10 and advances 10. */
    static FreeTypeFont font() {
        FreeTypeFont font = new FreeTypeFont();
        font.size = 10;
        font.lineHeight = 10;
        font.loaded = font.valid = true;
        for (char c = 33; c < 127; c++) {
            Glyph g = new Glyph(c, new GlyphRegion());
            g.advance = 10;
            g.width = 8;
            g.height = g.bottom = 10;
            font.glyphs.put(c, g);
        }
        font.addSpaceGlyph();
        return font;
    }

    static Label label(LabelData text) {
        WidgetData data = new WidgetData();
        text.styleName = "f";
        text.fontSize = 10;
        text.sizeMode = 1;
        data.base = text;
        Label label = new Label();
        label.readFrom(data);
        label.applyConfig(data);
        return label;
    }

    @Test
    public void variablesAreFilledInAndTheLabelIsSizedToTheText() {
        GlTest.run(() -> {
            FuiContext context = context();
            LabelData text = new LabelData();
            // the {...} around a variable name are hidden strings (""), so the bare name is replaced
            text.rawText = "WHO has GOLD";
            text.hasVariables = true;
            Label label = label(text);
            assertEquals("WHO has GOLD", label.getText());
            label.putVariable("WHO", "Ann").putVariable("GOLD", 25).applyVariables();
            assertEquals("Ann has 25", label.getText());
            // 8 glyphs of 10 px, 2 spaces of 5 px, 2 px padding on each side
            assertEquals(80 + 10 + 4, label.getScaleXValue(), 0.01f);
            context.dispose();
        });
    }

    @Test
    public void colorMarkupIsStrippedAndColorsItsGlyphs() {
        GlTest.run(() -> {
            FuiContext context = context();
            LabelData text = new LabelData();
            text.rawText = "[color=#ff0000]Red[/color] [b]ink[/b]";
            text.markupEnabled = true;
            text.outlineColor = 0x00ff00; // the text colour when there is no outline
            Label label = label(text);
            assertEquals("Red ink", label.getText());
            label.updateColor();
            float[] v = vertices(label);
            assertEquals(6 * 20, v.length);
            assertEquals(Debug.packColor(1, 0xff0000), Float.floatToRawIntBits(v[2]));
            assertEquals(Debug.packColor(1, 0xff0000), Float.floatToRawIntBits(v[2 * 20 + 17]));
            assertEquals(Debug.packColor(1, 0x00ff00), Float.floatToRawIntBits(v[3 * 20 + 2]));
            context.dispose();
        });
    }

    @Test
    public void everyLineOfMultiLineTextIsMeasuredAndStartsAtThePadding() {
        GlTest.run(() -> {
            FuiContext context = context();
            LabelData text = new LabelData();
            text.rawText = "\nA"; // an empty first line, then "A"
            Label label = label(text);
            // two lines of 10 px, 2 px padding above and below
            assertEquals(10 + 10 + 4, label.getScaleX(), 0.01f);
            label.setText("AB\nA");
            assertEquals(20 + 4, label.getScaleXValue(), 0.01f); // as wide as its widest line
            label.updateColor();
            float[] v = vertices(label);
            assertEquals(v[0], v[40], 0.01f); // both lines start at the same x
            context.dispose();
        });
    }

    private static float[] vertices(Label label) {
        try {
            java.lang.reflect.Field f = Label.class.getDeclaredField("vertices");
            f.setAccessible(true);
            return (float[]) f.get(label);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
