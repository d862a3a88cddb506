/*
 * Uploads a list of integer ids to a configured URL. run builds a JSON body from the ids and a
 * HeaderFactory payload, encrypts it with Crypto, and posts it asynchronously through OkHttp with
 * this object as the callback. onFailure retries once against a backup or fallback URL. Both the
 * final failure and any response go to the optional ResultListener, together with the ids and the
 * forceSend flag. The setters return this, so a caller can chain setIds, setListener and
 * setForceSend before send, and the static lastRequestTime, shared by all instances, records when
 * the last request was dispatched.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreUploader implements Runnable, Callback {
    private OkHttpClient httpClient;
    private String url;
    private AppConfig config;
    /**
     * Zero until the first request from any instance is enqueued.
     */
    private static long lastRequestTime;
    /**
     * Counts retries for this instance; at 0 it allows one retry, and it is reset after a response
     * or once the retry is used up.
     */
    private int retryCount;
    private boolean forceSend;
    private ResultListener listener;
    private ArrayList<Integer> ids = new ArrayList<>();
    private static final String idsKey = StringDecryptor.decrypt("");
    private Context context;
    private static final String retryKey = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Capped at 600000 ms, which is ten minutes. Before any request lastRequestTime is 0, so the
     * result is the cap.
     */
    public static long getElapsedSinceLastRequest() {
        return Math.min(Math.abs(System.currentTimeMillis() - lastRequestTime), 600000);
    }

    public ScoreUploader setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public ScoreUploader setForceSend(boolean forceSend) {
        this.forceSend = forceSend;
        return this;
    }

    public ScoreUploader(Context context) {
        config = AppConfig.getInstance(context);
        url = config.getUrl();
        this.context = context;
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Clears the list first, so each call replaces it rather than appending.
     */
    public ScoreUploader setIds(int[] idList) {
        this.ids.clear();
        for (int id : idList) {
            this.ids.add(id);
        }
        return this;
    }

    /**
     * Hands this object to UiThread.post, which later calls run; retries from onFailure also go
     * through here.
     */
    public void send() {
        UiThread.post(this);
    }


    @Override
    public void run() {
        // With no URL, or further down with no ids, nothing is sent and no callback fires.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url)
                .addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        String requestBody;
        try {
            JSONObject bodyJson = new JSONObject();
            JSONArray idArray = new JSONArray();
            for (Integer i : ids) {
                idArray.put(i.intValue());
            }
            if (idArray.length() == 0) {
                return;
            }
            bodyJson.put(idsKey, idArray);
            bodyJson.put(StringDecryptor.decrypt(""), HeaderFactory.create(context));
            requestBody = bodyJson.toString();
            if (Logger2.isEnabled()) {
                Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), url);
                Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), requestBody);
            }

            try {
                // If encryption throws, the exception is printed and the plain JSON is sent
                // instead.
                requestBody = Crypto.encrypt(requestBody, StringDecryptor.decrypt(""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Headers reqHeaders = HeaderFactory.create(requestBody, true);
            if (Logger2.isEnabled()) {
                Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), reqHeaders.toString());
                Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), requestBody);
            }

            RequestBody reqBody = HeaderFactory.create(requestBody);
            String token = AnalyticsConfig.getInstance().getSession().getToken();
            Request request = requestBuilder.headers(reqHeaders).header(StringDecryptor.decrypt(""), token).post(reqBody).build();
            httpClient.newCall(request).enqueue(this);
            Logger2.log(("" + ids).replace(StringDecryptor.decrypt(""), "").replace(StringDecryptor.decrypt(""), ""), token);
            // Stamped when the call is enqueued, not when it completes.
            lastRequestTime = System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // With retryCount at 0 exactly one retry happens. The url field is changed before send, so
        // the retry and any later run use the new address.
        if (retryCount < 1) {
            this.retryCount++;

            if (e instanceof SSLException) {
                url = config.getBackupUrl();
                send();
                if (Logger2.isEnabled()) Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e.getClass().getName());
            } else if (e.toString().contains(StringDecryptor.decrypt(""))) {
                url = config.getFallbackUrl();
                send();
                if (Logger2.isEnabled()) Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e.getClass().getName());
            } else {
                if (Logger2.isEnabled()) Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e.getClass().getName());
                url = config.getFallbackUrl();
                send();
            }
        } else {
            // On the second failure the counter is reset so the instance can be reused, and the
            // listener gets the exception class name joined with the last URL tried.
            this.retryCount = 0;
            if (listener != null) listener.onResultTagged(e.getClass().getName() + StringDecryptor.decrypt("") + url, ids, forceSend, retryKey);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        retryCount = 0;
        if (listener != null) {
            // The body is read only when a listener exists; the response is closed in both cases.
            String responseBody = response.body().string();
            responseBody = responseBody.replace(StringDecryptor.decrypt(""), "");
            if (Logger2.isEnabled()) Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), responseBody);

            try {
                // If decryption throws, the listener receives the stripped body as it arrived.
                responseBody = Crypto.decrypt(responseBody, StringDecryptor.decrypt(""));
                Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), responseBody);
            } catch (Exception e) {
                e.printStackTrace();
            }

            listener.onResult(responseBody, ids, forceSend);
        }
        response.close();
    }

    class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            final int code = response.code();

            // Any status below 200, or at 400 and above, is logged with the configured hosts
            // joined by a separator; the response is passed on unchanged either way.
            if (code < 200 || code >= 400) {
                StringBuilder hostList = new StringBuilder();

                if (config.hosts != null) {
                    int total = config.hosts.length;
                    for (int i = 0; i < total; i++) {
                        hostList.append(config.hosts[i]);
                        if (i != total - 1) hostList.append(StringDecryptor.decrypt(""));
                    }
                }

                Logger2.log("", hostList.toString(), "" + code);
            }

            return response;
        }
    }
}
