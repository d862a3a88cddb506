/*
 * Plain public fields with no behaviour holding a label's text, style name, font size, spacing,
 * alignment, markup and variable flags, and outline and shadow settings.
 */
package com.bridedex;

/**
 * Text set-up of a label child.
 */
public class LabelData {
    public String styleName;
    public int fontSize;
    public float lineSpacing;
    public int sizeMode;
    public byte align2;
    public byte verticalAlign;
    public String rawText;
    public short flags;
    public boolean flag;
    public boolean hasVariables;
    public boolean hasOutline;
    public boolean hasShadow;
    public boolean markupEnabled;
    public int outlineSuffix;
    public int outlineWidth;
    public int outlineColor;
    public float shadowOffsetX;
    public float shadowOffsetY;
    public int shadowColor;
}
