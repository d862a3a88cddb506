/*
 * Contract answering, per Activity, whether an ad may be shown or loaded.
 */
package unnamed;

import android.app.Activity;

public interface ActivityAdHandler {
    boolean canShow(Activity activity);
    boolean canLoad(Activity activity);
}
