/*
 * Holds display settings for one ad element: visibility, a background, text colour, gravity, size,
 * optional gradient colours, spacing, padding, and a list of backgrounds with a selected index.
 * The fields are package-private, so code in this package sets them directly; only size and
 * padding have getters.
 */
package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class AdStyle {
    boolean visible;
    Background background;
    @ColorInt
    int textColor;
    int gravity;

    int width;
    int height;
    @ColorInt
    int[] gradientColors = null;
    int minWidth;
    int lineSpacing;
    int paddingLeft = 0;
    int paddingRight = 0;
    final List<Background> items = new ArrayList<>();
    int selectedIndex = -1;

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getWidth() {
        return width;
    }
}
