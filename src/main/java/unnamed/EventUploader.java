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
    private List<AdInfo> pendingEvents;
    private UploadCallback callback;
    private static String SEPARATOR = ClassNames.get("");

    public EventUploader(UploadCallback callback) {
        this.callback = callback;
    }

    private JSONArray toJsonArray(List<AdInfo> listEvent) {
        // Event上报时对事件进行处理
        EventDispatcher3 dispatcher = AdManager.getInstance().getConfig().getDispatcher();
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

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        builder.addInterceptor(new LoggingInterceptor());
        client = builder.build();

        Request.Builder req = new Request.Builder();
        // 判断URL是否有效
        String baseUrl = AdManager.getInstance().getConfig().getEndpoints().getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            // 地址无效的时候，认定为失败
            Logger2.warn(AdManager.TAG, ClassNames.get(""));
            if (callback != null) {
                callback.onError(pendingEvents, ClassNames.get(""));
            }
            return;
        }
        String url = baseUrl + ClassNames.get("") + timestamp + ClassNames.get("") + hash;
        req.url(url).addHeader(ClassNames.get(""), ClassNames.get(""));

        client.newCall(req.post(body).build()).enqueue(this);
    }

    public void upload(List<AdInfo> events) {
        // 记录事件
        this.pendingEvents = events;
        // 转换数据，JSON格式
        JSONArray array = toJsonArray(events);
        String payload = array.toString();
        long timestamp = System.currentTimeMillis();
        // 生成哈希值
        String hash = Hashing.hash((SEPARATOR + payload + SEPARATOR + timestamp + SEPARATOR).getBytes());

        Logger2.debug(AdManager.TAG, ClassNames.get(""), payload, ClassNames.get(""));
        // 创建请求
        RequestBody body = RequestBody.create(null, payload.getBytes());
        post(body, hash, timestamp);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (Logger2.isEnabled()) {
            Logger2.debug(AdManager.TAG, ClassNames.get("") + e);
        }
        if (callback != null) {
            callback.onError(pendingEvents, e.getMessage());
        }
        pendingEvents = null;
        // 清空URL
        AdManager.getInstance().getConfig().getEndpoints().clear();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (Logger2.isEnabled()) {
            Logger2.debug(AdManager.TAG, ClassNames.get("") + response.code());
        }
        if (callback != null) {
            if (response.isSuccessful()) {
                callback.onSuccess(pendingEvents);
            } else {
                // 上报失败
                callback.onError(pendingEvents, ClassNames.get("") + response.code());
            }
        }
        pendingEvents = null;
    }
}
