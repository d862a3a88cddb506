package unnamed;

import android.content.Context;

/**
 * Holds the application context of the measurement SDK.
 */
public class SdkEnvironment {
    private static Context context;

    public static void init(Context context) {
        SdkEnvironment.context = context.getApplicationContext();
    }
}
