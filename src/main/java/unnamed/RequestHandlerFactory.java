package unnamed;

import android.content.Context;
import android.os.Handler;

public class RequestHandlerFactory {
    public RequestHandler create(Handler handler, Context context, RatioCalculator ratioCalculator, VolumeListener httpClientFactory) {
        return new RequestHandler(handler, context, ratioCalculator, httpClientFactory);
    }
}
