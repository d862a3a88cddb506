/*
 * OkHttp interceptor that logs each request's URL and status code once the response arrives.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录请求地址和返回码
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // If proceed throws, the exception propagates and nothing is logged.
        Response response = chain.proceed(request);
        Logger2.debug(EventTracker.TAG, request.url(), " ", response.code());
        return response;
    }
}
