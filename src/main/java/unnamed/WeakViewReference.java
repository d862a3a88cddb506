/*
 * A WeakReference typed to View, so holding it does not keep the view from being collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public class WeakViewReference extends WeakReference<View> {

    public WeakViewReference(View view) {
        super(view);
    }
}
