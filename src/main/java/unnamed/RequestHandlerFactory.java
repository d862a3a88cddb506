/*
 * Creates a VolumeObserver, passing the handler, context, ratio calculator and listener straight
 * to its constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class RequestHandlerFactory {
    public VolumeObserver create(Handler handler, Context context, RatioCalculator ratioCalculator, VolumeListener listener) {
        return new VolumeObserver(handler, context, ratioCalculator, listener);
    }
}
