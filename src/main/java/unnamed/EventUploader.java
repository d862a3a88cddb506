/*
 * Uploads a batch of AdInfo events over HTTP as one JSON array, using OkHttp. upload keeps the
 * batch, passes each event through the configured dispatcher and serialises it. It then hashes the
 * payload with a timestamp and posts to a URL built from the configured base URL, that timestamp
 * and the hash. This object is also the OkHttp callback, so the batch held in pendingEvents is
 * what onSuccess or onError receives; the field is reset after each response or failure. A missing
 * base URL reports an error at once, and nothing is sent.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

public class EventUploader implements Callback {
    /**
     * Batch of the upload in progress; it is handed back to the callback and set to null once the
     * request ends.
     */
    private List<AdInfo> pendingEvents;
    private UploadCallback callback;
    private static String SEPARATOR = StringDecryptor.decrypt("");

    public EventUploader(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Null entries are skipped, so the array can be shorter than the list. The dispatcher sees
     * each event before toJson runs, so any change it makes shows up in the payload.
     */
    private JSONArray toJsonArray(List<AdInfo> listEvent) {
        // Event上报时对事件进行处理
        MessageDispatcher dispatcher = AnalyticsConfig.getInstance().getDispatcher();
        JSONArray array = new JSONArray();
        for (AdInfo info : listEvent) {
            if (info != null) {
                // 进行事件变换
                dispatcher.dispatchJson(info);
                // 将事件转换为 JSON 对象
                array.put(info.toJson());
            }
        }
        return array;
    }

    private void post(RequestBody body, String hash, long timestamp) {
        OkHttpClient client = new OkHttpClient();

        // Connect and read timeouts are both 30 seconds, failed connections are retried, and every
        // request passes through the logging interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        builder.addInterceptor(new LoggingInterceptor());
        client = builder.build();

        Request.Builder req = new Request.Builder();
        // 判断URL是否有效
        String baseUrl = AnalyticsConfig.getInstance().getEndpoints().getBaseUrl();
        // With no base URL there is nowhere to send, so the batch is reported as failed and the
        // method returns before any request is built.
        if (TextUtils.isEmpty(baseUrl)) {
            // 地址无效的时候，认定为失败
            Logger2.warn(EventTracker.TAG, StringDecryptor.decrypt(""));
            if (callback != null) {
                callback.onError(pendingEvents, StringDecryptor.decrypt(""));
            }
            return;
        }
        String url = baseUrl + StringDecryptor.decrypt("") + timestamp + StringDecryptor.decrypt("") + hash;
        req.url(url).addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // enqueue runs the call off the calling thread; the outcome comes back through onFailure
        // or onResponse on this same object.
        client.newCall(req.post(body).build()).enqueue(this);
    }

    public void upload(List<AdInfo> events) {
        // 记录事件
        this.pendingEvents = events;
        // 转换数据，JSON格式
        JSONArray array = toJsonArray(events);
        String payload = array.toString();
        // This single clock reading feeds both the hash input and the URL, so the two always agree
        // on the timestamp.
        long timestamp = System.currentTimeMillis();
        // 生成哈希值
        String hash = HexDigests.hexDigest((SEPARATOR + payload + SEPARATOR + timestamp + SEPARATOR).getBytes());

        Logger2.debug(EventTracker.TAG, StringDecryptor.decrypt(""), payload, StringDecryptor.decrypt(""));
        // 创建请求
        RequestBody body = RequestBody.create(null, payload.getBytes());
        post(body, hash, timestamp);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (Logger2.isEnabled()) {
            Logger2.debug(EventTracker.TAG, StringDecryptor.decrypt("") + e);
        }
        if (callback != null) {
            callback.onError(pendingEvents, e.getMessage());
        }
        pendingEvents = null;
        // 清空URL
        AnalyticsConfig.getInstance().getEndpoints().clear();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (Logger2.isEnabled()) {
            Logger2.debug(EventTracker.TAG, StringDecryptor.decrypt("") + response.code());
        }
        if (callback != null) {
            // Only successful (2xx) codes reach onSuccess; any other code, such as 500, goes to
            // onError with the code appended to the message.
            if (response.isSuccessful()) {
                callback.onSuccess(pendingEvents);
            } else {
                // 上报失败
                callback.onError(pendingEvents, StringDecryptor.decrypt("") + response.code());
            }
        }
        pendingEvents = null;
        // The response is closed whether or not a callback is set, which releases its connection.
        response.close();
    }
}
