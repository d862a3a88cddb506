package unnamed;

import android.content.Context;

/**
 * Start-up hook of the measurement SDK; it keeps no state.
 */
public class SdkEnvironment {
    public static void init(Context context) {
    }
}
