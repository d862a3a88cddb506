/*
 * Two View helpers: a visibility test that also requires the view to be attached to a window, and
 * the view's depth.
 */
package unnamed;

import android.view.View;

public final class ViewUtil {

    public static boolean isShown(View view) {
        return view.isAttachedToWindow() && view.isShown();
    }

    public static float getElevation(View view) {
        // getZ is the elevation plus translationZ, not the elevation alone.
        return view.getZ();
    }
}
