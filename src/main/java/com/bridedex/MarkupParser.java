/*
 * Splits text into plain characters and a parallel list of colours; parse resets both, so
 * plainText and colorAt reflect only the latest call. Colours nest on a stack, and a [/color] with
 * no colour open is dropped.
 */
package com.bridedex;

import com.badlogic.gdx.utils.IntArray;

// Strips [tag], [tag=value] and [/tag] markup; [color=#RRGGBB]...[/color] colours the text between.
class MarkupParser {
    private final StringBuilder plain = new StringBuilder();
    // colour of each plain character, -1 = the label's own colour
    private final IntArray colors = new IntArray();
    private final IntArray colorStack = new IntArray();

    void parse(String text) {
        plain.setLength(0);
        colors.clear();
        colorStack.clear();
        int i = 0;
        int n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            // A '[' with no later ']', or one that brackets a non-tag such as "[a b]", stays as
            // literal text.
            int end = c == '[' ? text.indexOf(']', i) : -1;
            if (end != -1 && isTag(text, i + 1, end)) {
                String tag = text.substring(i + 1, end);
                if (tag.startsWith("color=")) {
                    String hex = tag.substring(6);
                    // "#ff8800" and "ff8800" both give 0xFF8800; the mask keeps only 24 bits, and
                    // bad hex throws NumberFormatException out of parse.
                    colorStack.add(Integer.parseInt(hex.startsWith("#") ? hex.substring(1) : hex, 16) & 0xFFFFFF);
                } else if (tag.equals("/color") && colorStack.size > 0) {
                    colorStack.pop();
                }
                i = end + 1;
                continue;
            }
            plain.append(c);
            colors.add(colorStack.size > 0 ? colorStack.peek() : -1);
            i++;
        }
    }

    // a tag is an optional '/', a name of letters and an optional "=value"
    private static boolean isTag(String text, int start, int end) {
        if (start < end && text.charAt(start) == '/') {
            start++;
        }
        int i = start;
        while (i < end && Character.isLetter(text.charAt(i))) {
            i++;
        }
        // "[b]" and "[/color]" pass; "[/]", "[=x]" and "[b c]" fail.
        return i > start && (i == end || text.charAt(i) == '=');
    }

    String plainText() {
        return plain.toString();
    }

    int colorAt(int plainIndex, int defaultColor) {
        // plainIndex must be below plainText().length().
        int c = colors.get(plainIndex);
        return c == -1 ? defaultColor : c;
    }
}
