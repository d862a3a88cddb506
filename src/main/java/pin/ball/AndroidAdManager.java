/*
 * Connects the game's AdPointCallback calls to the Android ad, remote-config and analytics layers.
 * It loads and shows opening, full-screen and rewarded ads through AdRouter, applies remote AB
 * values to an AbTestConfig that it passes to the AdListener callback, and sends analytics events.
 * The constructor takes a snapshot of the switches and network state. init() then creates the ad
 * listeners and applies the AB values, and registerListeners() attaches those listener fields,
 * which are null before init() runs. Most public methods hand their work to runOnUi, so results
 * such as server time and AB config reach the callback later instead of being returned.
 */
package pin.ball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.gyf.immersionbar.gbz5w3I;
import com.welnoTra.AdPointId;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONObject;

import unnamed.AbTestConfig;
import unnamed.AdCacheItem;
import unnamed.AdData;
import unnamed.AdEventListener;
import unnamed.AdListener;
import unnamed.AdMessage;
import unnamed.AdParams;
import unnamed.AdPointCallback;
import unnamed.AdRequests;
import unnamed.AdRouter;
import unnamed.AnalyticsEvent;
import unnamed.ConfigCenter;
import unnamed.AdEventListenerDefaults;
import unnamed.EventTracker;
import unnamed.FeatureFlags;
import unnamed.AdPositionController;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.ServerTime;
import unnamed.ServiceLauncher;
import unnamed.ModuleLoadListener;

public class AndroidAdManager implements AdPointCallback {
    /**
     * Wraps a JSON object fetched from ConfigCenter so it can be stored in abConfigCache.
     */
    public static class AbConfigEntry { // 定义 AB 配置条目
        JSONObject json; //  存储的 JSON 格式数据
    }
    /**
     * Used for UI-thread posting, intents and attaching ads; isActivityAlive and runOnUi check it
     * before work is posted.
     */
    GameActivity activity;
    /**
     * Receives ad events, AB config and server time; every use in this class checks it for null,
     * so anything produced before setListener is dropped.
     */
    public AdListener callback;
    /**
     * Snapshot taken once in the constructor; later flag changes are not seen by getSwitch.
     */
    private final ObjectMap<String, Boolean> boolSwitches = new ObjectMap<>();
    /**
     * getExtras returns this map itself, so callers see later updates from prepare(); isTimeOk is
     * absent until the first prepare() task has run.
     */
    private final ObjectMap<String, Object> stateMap = new ObjectMap<>();
    /**
     * Filled by showFullAd without duplicates; registerListeners attaches fullAdListener only to
     * the positions recorded before it is called.
     */
    private ArrayList<Integer> registeredPositionIds = new ArrayList<>(); // 跟踪已注册的广告位ID
    /**
     * Gates prepare() and requestServerTime(); init() sets it true.
     */
    private boolean isActive = true; // 跟踪管理器是否处于活动状态

    /**
     * Each reload uses the current field values as defaults, so a key missing from the remote JSON
     * keeps its previous value.
     */
    AbTestConfig abTestConfig = new AbTestConfig();
    /**
     * Set by showRewardedVideo and sent with the "finish" event when rewardListener fires, so it
     * holds the last position passed to showRewardedVideo.
     */
    private int currentAdPosition; // 当前广告位位置
    /**
     * Read once in the constructor; registerListeners subscribes remoteConfigListener only when
     * this is positive.
     */
    private int remoteConfigId; // 远程配置ID
    private ModuleLoadListener remoteConfigListener; // 远程开关监听器
    private AdEventListener openAdListener; // 启动广告事件监听器
    private AdEventListener fullAdListener; // 全屏广告事件监听器
    private AdEventListener rewardListener; // 奖励广告事件监听器

    /**
     * Mirrors abTestConfig.luckyGoldSwitch after each reload.
     */
    private boolean isShowRealMoney = false;
    /**
     * Set on the UI thread by enterGame's task and cleared directly by leaveGame on the calling
     * thread.
     */
    private boolean inGame = false;

    /**
     * loadAbConfig adds entries and nothing in this class removes them.
     */
    HashMap<String, AbConfigEntry> abConfigCache = new HashMap<>();

    /**
     * Switch values are read once here, language is fixed to "en", and isNetworkOK is refreshed
     * later by prepare().
     */
    public AndroidAdManager(GameActivity activity) {
        this.activity = activity;
        boolSwitches.put("testmode", FeatureFlags.isEnabled("testmode"));
        boolSwitches.put("skipguide", FeatureFlags.isEnabled("skipguide"));
        boolSwitches.put("isLog", Logger2.isEnabled());
        stateMap.put("isNetworkOK", NetworkUtils.isNetworkConnected(this.activity));
        stateMap.put("language", "en");
        // The same AB group id is fetched again in init(), isLocalTimeCorrect() and enterGame().
        remoteConfigId = ConfigCenter.getInstance().getConfigId(RemoteConfig.Group.AB_TEST);

    }


    /**
     * Joins brand and model with a hyphen, so brand "X" and model "Y" give "X-Y"; used in mail
     * subjects.
     */
    public static String getDeviceName() {
        return Build.BRAND + "-" + Build.MODEL;
    }

    /**
     * Same test as runOnUi; callers use it to return early, with a result, before anything is
     * posted.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Set in init(), so trackInGameStart measures seconds since init() and not since enterGame().
     */
    private long sessionStartTime;
    /**
     * Reports only while inGame is set by enterGame() and not yet cleared. The duration is capped and
     * shifted by one: 30 s elapsed reports 31, 90 s reports 61, and a clock moved back 5 s gives
     * -4, which the floor below raises to 1.
     */
    private void trackInGameStart() {
        if (inGame) {
            long durationSec = nowSeconds() - sessionStartTime;
            if (durationSec > 60) {
                durationSec = 60 + 1; // 防止上报过长
            } else {
                durationSec = durationSec + 1;
            }
            durationSec = durationSec > 0 ? durationSec : 1;
            // Sent as a session event (kind 513), with the current level as the first value and
            // the adjusted duration as the second.
            report(513, "starup_in_game", Session.getInstance().getLevel(), (int) durationSec, null);
        }
    }

    /**
     * Integer division truncates, so 1999 ms past a second boundary counts as 1 second.
     */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * isActive must be set before prepare(), which checks it. reloadAbConfig() comes last so the AB
     * values are applied after the listeners exist.
     */
    public void init() {
        isActive = true; // 标记为活动状态
        prepare();
        sessionStartTime = nowSeconds();
        remoteConfigListener = (id, success) -> reloadAbConfig(); // 远程配置到达后重新应用 AB 值
        // Session gets the same AB config id that the constructor stored in remoteConfigId.
        Session.getInstance().init(ConfigCenter.getInstance().getConfigId(RemoteConfig.Group.AB_TEST), activity);

        // Only onRewarded differs from the defaults: it sends "finish" for currentAdPosition to
        // callback. This listener serves positions 1010 and 1011 and is set on every ad shown by
        // showRewardedVideo.
        rewardListener = new AdEventListener() {
            @Override
            public void onRewarded(AdCacheItem pi, AdData ad) {
                if (callback != null) {
                    if (Logger2.isEnabled()) Log.d("AndroidSdkImpl", "onRewarded video");
                    if (callback != null) callback.onAdEvent(currentAdPosition, "finish");
                }
            }

            @Override
            public void onAdLoaded(AdCacheItem pi) {
                AdEventListenerDefaults.onAdLoaded(this, pi);
            }

            @Override
            public void onAdShowed(AdCacheItem pi) {
                AdEventListenerDefaults.onAdShowed(this, pi);
            }

            @Override
            public void onAdClicked(AdCacheItem pi) {
                AdEventListenerDefaults.onAdClicked(this, pi);
            }

            @Override
            public void onAdFailed(AdMessage error) {
                AdEventListenerDefaults.onAdFailed(this, error);
            }

            @Override
            public void onAdClosed(AdCacheItem pi) {
                AdEventListenerDefaults.onAdClosed(this, pi);
            }

        };

        // Delegates to the defaults except onAdShowed, which only logs; it is attached to
        // positions shown through showFullAd.
        fullAdListener = new AdEventListener() {
            @Override
            public void onRewarded(AdCacheItem pi, AdData ad) {
                AdEventListenerDefaults.onRewarded(this, pi, ad);
            }

            @Override
            public void onAdLoaded(AdCacheItem pi) {
                AdEventListenerDefaults.onAdLoaded(this, pi);
            }

            @Override
            public void onAdShowed(AdCacheItem pi) {
                if (Logger2.isEnabled()) Log.d("AndroidSdkImpl", "onAdShowed FullAd");
            }

            @Override
            public void onAdClicked(AdCacheItem pi) {
                AdEventListenerDefaults.onAdClicked(this, pi);
            }

            @Override
            public void onAdClosed(AdCacheItem pi) {
                AdEventListenerDefaults.onAdClosed(this, pi);
            }

            @Override
            public void onAdFailed(AdMessage error) {
                AdEventListenerDefaults.onAdFailed(this, error);
            }
        };

        AdEventListener bannerAdListener = new AdEventListener() {

            @Override
            public void onAdLoaded(AdCacheItem pi) {
                if (Logger2.isEnabled()) Log.d("AndroidSdkImpl", "onAdShowed BannerAd");
            }

            @Override
            public void onAdShowed(AdCacheItem pi) {
                AdEventListenerDefaults.onAdShowed(this, pi);
            }

            @Override
            public void onAdClicked(AdCacheItem pi) {
                AdEventListenerDefaults.onAdClicked(this, pi);
            }

            @Override
            public void onAdClosed(AdCacheItem pi) {
                AdEventListenerDefaults.onAdClosed(this, pi);
            }

            @Override
            public void onRewarded(AdCacheItem pi, AdData ad) {
                AdEventListenerDefaults.onRewarded(this, pi, ad);
            }

            @Override
            public void onAdFailed(AdMessage error) {
                AdEventListenerDefaults.onAdFailed(this, error);
            }
        };

        // onAdShowed only logs; this listener is registered for OPEN_AD in registerListeners and
        // bound again in showOpenAd.
        openAdListener = new AdEventListener() {
            @Override
            public void onRewarded(AdCacheItem pi, AdData ad) {
                AdEventListenerDefaults.onRewarded(this, pi, ad);
            }

            @Override
            public void onAdLoaded(AdCacheItem pi) {
                AdEventListenerDefaults.onAdLoaded(this, pi);
            }

            @Override
            public void onAdFailed(AdMessage error) {
                AdEventListenerDefaults.onAdFailed(this, error);
            }

            @Override
            public void onAdShowed(AdCacheItem pi) {
                if (Logger2.isEnabled()) Log.d("AndroidSdkImpl", "onAdShowed OpenAd");
            }

            @Override
            public void onAdClicked(AdCacheItem pi) {
                AdEventListenerDefaults.onAdClicked(this, pi);
            }

            @Override
            public void onAdClosed(AdCacheItem pi) {
                AdEventListenerDefaults.onAdClosed(this, pi);
            }
        };

        // Applies AB values from whatever config is already available, without waiting for
        // remoteConfigListener, which only fires after registerListeners subscribes it.
        reloadAbConfig();
    }

    /**
     * Calls runOnUiThread directly, so unlike runOnUi it does not skip a finishing activity.
     */
    public void requestUiRefresh() {
        activity.runOnUiThread(() -> onUiRefresh());
    }

    public void onUiRefresh() {
    }


    @Override
    public void reportAdPoint(AdPointId point) {

        AdParams.Builder builder = new AdParams.Builder(null);
        builder.setTag(point.tag + "");
        AdParams params = builder.build();
        AdRequests.report(point.positionId, params);
    }

    public void registerListeners() {
        if (registeredPositionIds.size() > 0) {
            for (int i = 0; i < registeredPositionIds.size(); i++) {
                int positionId = registeredPositionIds.get(i);
                AdRouter.getInstance().registerListener(positionId, fullAdListener);
            }
        }
        // The opening ad listener is registered here and bound again in each showOpenAd.
        AdRouter.getInstance().registerListener(AdPointId.OPEN_AD.positionId, openAdListener);
        // Positions 1010 and 1011 share rewardListener; preloadVideo() loads 1010.
        AdRouter.getInstance().registerListener(1010, rewardListener);
        AdRouter.getInstance().registerListener(1011, rewardListener);

        // Without a positive id, reloadAbConfig only runs from init().
        if (remoteConfigId > 0) {
            ConfigCenter.getInstance().addListener(remoteConfigId, remoteConfigListener);
        }
    }

    /**
     * Read live from FeatureFlags on each call, unlike boolSwitches. When true, isLocalTimeCorrect
     * skips the check and requestServerTime reports the device clock.
     */
    public boolean isAbTestEnabled() {
        return FeatureFlags.isEnabled("abtest");
    }

    /**
     * Counts calls that find ServerTime not ready; it is never reset here, so at most ten AB
     * requests are sent over this object's life.
     */
    private int retryCount = 0;

    /**
     * 验证本地设备时间是否与服务器时间一致
     *
     * @return true-时间一致，false-时间不一致或无法验证
     */
    public boolean isLocalTimeCorrect() {
        // 检查网络状态
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (!isNetworkAvailable) {
            // 无网络状态，无法验证服务器时间
            Logger2.debug("TimeTag", "====无网络状态，无法校验服务器时间");
            return false;
        }
        // 有网络状态，需要验证服务器时间
        if (!isAbTestEnabled()) {
            // 默认需要校验服务器时间
            Logger2.debug("TimeTag", "isABTest为空默认校验或者ab下发需要校验服务器时间");
        } else {
            // 配置为不需要验证服务器时间（ABTEST模式）
            Logger2.debug("TimeTag", "isTimeCorrect", "ab下发不需要校验服务器时间");
            return true;
        }
        // 检查ServerTime是否已初始化
        if (!ServerTime.instance.isReady()) {
            Logger2.debug("TimeTag", "====服务器时间未初始化完成");
            retryCount++;
            // The first through tenth not-ready calls each request the AB config; from the
            // eleventh on, the method only logs and returns false.
            if (retryCount <= 10) {
                //临时方案 处理进入无网络再有网络的问题
                ConfigCenter.getInstance().request(ConfigCenter.getInstance().getConfigId(RemoteConfig.Group.AB_TEST)); // 主动请求ab 次数10次
                Logger2.debug("TimeTag", "====临时方案 处理进入无网络再有网络的问题 > 主动请求ab | 次数:" + retryCount);
            }
            return false;
        }
        // 获取本机时间戳与服务器时间戳（毫秒）
        long localTimestamp  = System.currentTimeMillis();
        // Only read after isReady(), so the value is the server clock and never an uninitialised
        // one.
        long serverTimestamp = ServerTime.instance.getTimeMillis();
        // 按 GMT-7 时区比较日期和小时
        Calendar localCalendaru = Calendar.getInstance();
        // Both calendars use the fixed GMT-7 zone, so the device's own time zone setting does not
        // affect the result; only the two clock values matter.
        localCalendaru.setTimeZone(TimeZone.getTimeZone("GMT-7"));
        localCalendaru.setTimeInMillis(localTimestamp);
        Calendar serverCalendaru = Calendar.getInstance();
        serverCalendaru.setTimeZone(TimeZone.getTimeZone("GMT-7"));
        serverCalendaru.setTimeInMillis(serverTimestamp);
        long localHour = localCalendaru.get(Calendar.HOUR_OF_DAY);
        long serverHour = serverCalendaru.get(Calendar.HOUR_OF_DAY);
        long localDay = localCalendaru.get(Calendar.DAY_OF_YEAR);
        long serverDay = serverCalendaru.get(Calendar.DAY_OF_YEAR);
        boolean dayEqual = localDay == serverDay;
        boolean hourEqual = localHour == serverHour;
        // Requires the same day-of-year and the same hour, with no tolerance. Local 10:59 against
        // server 11:01 on the same day fails although they are 2 minutes apart, while 10:01
        // against 10:59 passes. The year is not compared.
        boolean diveceTimeOk = dayEqual && hourEqual;

        Logger2.debug("TimeTag", "====本机时间是否正确:" + diveceTimeOk
                + " ===本机时间:" + localDay + "天" + localHour + "小时，服务器时间:" + serverDay + "天" + serverHour + "小时。");
        return diveceTimeOk;
    }

    @Override
    public void reloadAbConfig() {
        runOnUi(() -> {
            // 原始值
            boolean originalValue = abTestConfig.luckyGoldSwitch;
            // ABTest存在时，使用ABTest值
            abTestConfig.luckyGoldSwitch = loadAbBoolean(RemoteConfig.Group.AB_TEST, "lucky_gold_switch", originalValue);
            isShowRealMoney = abTestConfig.luckyGoldSwitch; // 更新是否显示真实货币
            // Reports only on a change from off to on: a reload that keeps the switch true sends
            // nothing, and inGame must also be set.
            if (!originalValue && isShowRealMoney) {
                trackInGameStart();
            }
            if (Logger2.isEnabled()) {
                Logger2.debug("AndroidSdkImpl", "ABtest > moneyJson m_isShowRealMoney:" + isShowRealMoney);

            }

            // Fields from the ITEMS group; gameNewValue is the only integer field.
            abTestConfig.itemsFull = loadAbBoolean(RemoteConfig.Group.ITEMS, "items_full",abTestConfig.itemsFull);
            abTestConfig.claimFull = loadAbBoolean(RemoteConfig.Group.ITEMS, "claim_full",abTestConfig.claimFull);
            abTestConfig.overFull = loadAbBoolean(RemoteConfig.Group.ITEMS, "over_full",abTestConfig.overFull);
            abTestConfig.closeSlot = loadAbBoolean(RemoteConfig.Group.ITEMS, "close_slot",abTestConfig.closeSlot);
            abTestConfig.gameNewValue = loadAbInt(RemoteConfig.Group.ITEMS, "game_new_value",abTestConfig.gameNewValue);
             abTestConfig.targetReward = loadAbBoolean(RemoteConfig.Group.ITEMS, "target_reward", abTestConfig.targetReward);
             abTestConfig.funRateSwitch =loadAbBoolean(RemoteConfig.Group.FUN_RATE, "fun_rate_switch",abTestConfig.funRateSwitch );
             // These lists come from Session, not from the AB JSON.
             abTestConfig.itemsList = Session.getInstance().getItemsList();
             abTestConfig.claimList = Session.getInstance().getClaimList();
            if (callback != null) {
                // The same abTestConfig instance is passed on every reload and changed in place.
                callback.onAbConfig(abTestConfig);
            }
        });
    }

    @Override
    public void openStorePage() {
        runOnUi(() -> {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + activity.getPackageName()));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                startActivitySafely(activity, intent);
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivitySafely(activity, intent);
                }
            }
        });
    }

    @Override
    public void loadFullAd(AdPointId point) {
        runOnUi(() -> {
            if (Logger2.isEnabled())
                Logger2.info("AndroidSdkImpl", "loadFullAd :" + point.positionId);
            AdPositionController host = AdRouter.getInstance().getAd(point.positionId);
            host.load();
        });
    }

    @Override
    public void sendSupportMail() {
        // Read on the calling thread before posting; optString does not throw when the key is
        // missing.
        String email = RemoteConfig.getJson(activity).optString(RemoteConfig.Key.SUPPORT_EMAIL);
        runOnUi(() -> {
            // Catching Throwable means any failure to build or start the chooser is dropped with
            // no log.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                // For example, app name "A", device "B-C" and version "1.2_5" give the subject
                // "A_GP_B-C_V1.2_5".
                intent.putExtra(Intent.EXTRA_SUBJECT, getAppName(activity) + "_GP_" + getDeviceName() + "_V" + getAppVersion(activity));
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivitySafely(activity, Intent.createChooser(intent, "Selectemailapplication."));
            } catch (Throwable ignored) {
            }
        });
    }

    @Override
    public void onResumePoint(AdPointId point) {

    }

    @Override
    public void loadOpenAd(AdPointId point) {
        // Returns before posting when the activity is finishing; the task itself loads OPEN_AD and
        // swallows any exception from the lookup or the load.
        if (!isActivityAlive()) return;
        {
            runOnUi(() -> {
                if (Logger2.isEnabled())
                    Logger2.info("AndroidSdkImpl", "loadOpenAd :" + AdPointId.OPEN_AD.positionId);
                try {
                    AdPositionController ad = AdRouter.getInstance().getAd(AdPointId.OPEN_AD.positionId);
                    ad.load();
                } catch (Exception ignored) {

                }
            });
        }
    }

    @Override
    public void sendFeedbackMail() {
        // Same as sendSupportMail() but with a Feedback_ prefix on the subject.
        String email = RemoteConfig.getJson(activity).optString(RemoteConfig.Key.SUPPORT_EMAIL);
        runOnUi(() -> {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback_" + getAppName(activity) + "_GP_" + getDeviceName() + "_V" + getAppVersion(activity));
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivitySafely(activity, Intent.createChooser(intent, "Select email application."));
            } catch (Throwable ignored) {
            }
        });
    }

    @Override
    public void openWebsite() {
        runOnUi(() -> {
            String url = RemoteConfig.getJson(activity).optString(RemoteConfig.Key.WEBSITE_URL);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            try {
                startActivitySafely(activity, intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }


    @Override
    public void prepare() {
        if (isActive) {
            runOnUi(() -> {
                stateMap.put("isNetworkOK", NetworkUtils.isNetworkConnected(activity));
                if (isActive) {
                    stateMap.put("isTimeOk", isLocalTimeCorrect());
                }
            });
        }
    }

    @Override
    public long requestServerTime() {
        if (!isActive) return 0L;
        runOnUi(() -> {
            if (isAbTestEnabled()) {
                long localTime = System.currentTimeMillis();
                if (null != callback) {
                    callback.onServerTime(localTime);
                }
                Logger2.debug("TimeTag", "ABTest测试模式 - 使用系统时间");
            } else {
                long serverTime = 0;
                // 需要验证服务器时间，正常获取
                if (ServerTime.instance.isReady()) {
                    serverTime = ServerTime.instance.getTimeMillis();
                }
                if (null != callback) {
                    callback.onServerTime(serverTime);
                }
            }
        });
        // The returned value is always 0; callers must wait for onServerTime.
        return 0;
    }

    @Override
    public ObjectMap<String, Object> getExtras() {
        return stateMap;
    }

    @Override
    public void setListener(AdListener listener) {
        this.callback = listener;
    }

    /**
     * Drops the action silently when the activity is null or finishing; runOnUiThread runs it at
     * once if already on the UI thread and otherwise posts it.
     */
    private void runOnUi(Runnable action) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(action);
        }
    }

    @Override
    public boolean getSwitch(String key, boolean def) {
        // Only the constructor snapshot is read: getSwitch("abtest", false) returns false whatever
        // FeatureFlags says, because "abtest" is not in the snapshot.
        if (boolSwitches.containsKey(key)) return boolSwitches.get(key);
        return def;
    }

    /**
     * Looks in abConfigCache first; on a miss it fetches the group JSON from ConfigCenter and
     * records it when it is not null. Returns null when neither source has it.
     */
    private JSONObject loadAbConfig(String abKey, String falgKey, Object defaultValue) {
        AbConfigEntry cachedEntry = abConfigCache.get(abKey);
        JSONObject jsonObject = null;
        if (null != cachedEntry) {
            jsonObject = cachedEntry.json;
        } else {
            jsonObject = ConfigCenter.getInstance().getJson(abKey);
            if (null != jsonObject) {
                AbConfigEntry entry = new AbConfigEntry();
                entry.json = jsonObject;
                abConfigCache.put(falgKey, entry);
                if (Logger2.isEnabled()) {
                    Logger2.debug("AndroidSdkImpl", "ABtest :" + abKey + ", jsonObj:" + jsonObject + ", key:" + falgKey + ", defaultValue" + defaultValue);

                }
            }
        }
        return jsonObject;
    }
    private int loadAbInt(String abKey, String falgKey, int defaultValue) {
        // Falls back to defaultValue both when the group JSON is null and when the key is missing.
        JSONObject jsonObject = loadAbConfig(abKey, falgKey, defaultValue);
        if (null != jsonObject) {
            return jsonObject.optInt(falgKey, defaultValue);
        }
        return defaultValue;
    }

    private boolean loadAbBoolean(String abKey, String falgKey, boolean defaultValue) {
        JSONObject jsonObject = loadAbConfig(abKey, falgKey, defaultValue);
        if (null != jsonObject) {
            // The default is encoded as 1 or 2, so a missing key returns it unchanged: true
            // becomes 1, which gives true, and false becomes 2, which gives false.
            int boolean_value = jsonObject.optInt(falgKey, defaultValue ? 1 : 2); // 1 为 true，其余为 false
            return boolean_value == 1;
        }
        return defaultValue;
    }

    /**
     * Returns the label from PackageManager, or an empty string after printing the error when the
     * package is not found.
     */
    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Produces "versionName_versionCode", so 1.4 and 12 give "1.4_12"; any exception leaves
     * "unknown".
     */
    public static String getAppVersion(Context context) {
        String versionName = "unknown";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String version = pi.versionName;
                versionName = version + "_" + pi.versionCode;
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * inGame must be set here for trackInGameStart to report; leaveGame() resets it.
     */
    @Override
    public void enterGame() {
        // inGame only becomes true once this task runs; until then trackInGameStart still sees
        // false.
        runOnUi(() -> {
            inGame = true;
            Session.getInstance().onEnterGame(activity);
            // ServiceLauncher gets the AB config id and the support email from RemoteConfig.
            ServiceLauncher.getInstance().start(ConfigCenter.getInstance().getConfigId(RemoteConfig.Group.AB_TEST), RemoteConfig.getJson(activity).optString(RemoteConfig.Key.SUPPORT_EMAIL), activity);
        });
    }

    @Override
    public void preloadVideo() {
        runOnUi(() -> {
            AdPositionController video = AdRouter.getInstance().getAd(1010);
            video.attach(activity);
            video.load();
        });
    }

    @Override
    public void vibrate(int value) {
        runOnUi(() -> {
            VibrationHelper.init(activity);
            VibrationHelper.vibrate(activity, value);
        });
    }

    @Override
    public void vibratePattern(long[] value) {
        runOnUi(() -> {
            VibrationHelper.init(activity);
            VibrationHelper.vibrate(activity, value);
        });
    }

    @Override
    public float getNotchHeight() {
        if (gbz5w3I.VsFAW(activity)) {
            return gbz5w3I.kR52A(activity);
        }
        return 0.0f;
    }

    @Override
    public void openRatePage() {
        runOnUi(() -> {


            String url = RemoteConfig.getJson(activity).optString(RemoteConfig.Key.RATE_URL);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            try {
                startActivitySafely(activity, intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        });
    }

    @Override
    public void leaveGame() {
        inGame = false;
    }

    @Override
    public void showFeedbackDialog(String email, String category) {
        runOnUi(() -> {
            FeedbackDialog feedbackDialog = new FeedbackDialog(activity); // 初始化反馈对话框
            feedbackDialog.setup(this, 1, email); // 设置反馈对话框的管理器类型和用户邮箱
            feedbackDialog.show(); // 显示反馈对话框
            // report posts its own UI task, so the event is sent after this task finishes.
            report(512, "s_enter_mail", Session.getInstance().getLevel(), 0, null); // 上报反馈入口点击事件
            feedbackDialog.setOnSubmitListener(new FeedbackCallback(this, feedbackDialog)); // 设置反馈提交监听器
        });

    }

    @Override
    public boolean showRewardedVideo(AdPointId point) {
        if (!isActivityAlive()) return false;

        {
            this.currentAdPosition = point.positionId;
            {
                runOnUi(() -> {

                    if (Logger2.isEnabled())
                        Logger2.info("AndroidSdkImpl", "showVideoAd :" + point.positionId);

                    AdParams.Builder builder = new AdParams.Builder(null);
                    builder.setTag(point.tag+"");
                    AdParams params = builder.build();

                    AdPositionController host = AdRouter.getInstance().getAd(point.positionId);
                    // Setting rewardListener for each show routes rewards through it even for
                    // positions other than 1010 and 1011.
                    host.setRewardListener(rewardListener);

                    host.attach(activity);

                    host.showRewarded(AdRequests.create(params));
                });
            }

        }

        return false;
    }

    @Override
    public void showOpenAd(AdPointId point) {
        {
            runOnUi(() -> {
                if (Logger2.isEnabled())
                    Logger2.info("AndroidSdkImpl", "showOpenAd :" + AdPointId.OPEN_AD.positionId);
                if (activity.splashAdLayout == null) {
                    Logger2.info("AndroidSdkImpl", "showOpenAd :mActivity.mSplashAdLayout == null");
                    return;
                }

                AdParams.Builder builder = new AdParams.Builder(null);
                builder.setTag(AdPointId.OPEN_AD.tag);
                AdParams params = builder.build();

                // The listener is bound before show so the show events reach openAdListener; the
                // container is given index 0.
                AdRouter.getInstance().bindListener(AdPointId.OPEN_AD.positionId, openAdListener);

                AdPositionController host = AdRouter.getInstance().getAd(AdPointId.OPEN_AD.positionId);
                host.attach(activity);
                host.setContainer(activity.splashAdLayout, 0);
                host.show(AdRequests.create(params));
            });
        }
    }

    @Override
    public void loadAd(AdPointId point) {
        {
            runOnUi(() -> {
                AdPositionController hostActivity = AdRouter.getInstance().getAd(point.positionId);
                hostActivity.attach(activity);
                hostActivity.load();
            });
        }
    }

    /**
     * A null intent is ignored. startActivity can still throw when nothing handles the intent,
     * which is why some callers wrap this call.
     */
    public static void startActivitySafely(GameActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lpin/ball/GameActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void showFullAd(AdPointId id, Runnable listener) {

        boolean contains = registeredPositionIds.contains(id.positionId);
        if(!contains) {
            registeredPositionIds.add(id.positionId); // 跟踪注册的广告位ID
        }
        if (!isActivityAlive()) return;

        {
            runOnUi(() -> {

                AdPositionController ad = AdRouter.getInstance().getAd(id.positionId);
                // If the ad is not loaded, this call only starts a load and the game listener is
                // not run; a later call can then show it.
                if(ad.isLoaded()) {
                    {
                        if (Logger2.isEnabled())
                            Logger2.info("AndroidSdkImpl", "showFullAd :" + id.positionId);
                        AdParams.Builder builder = new AdParams.Builder(null);
                        builder.setTag(id.tag + "");
                        AdParams params = builder.build();
                        // A second lookup of the same position that was checked above.
                        AdPositionController host = AdRouter.getInstance().getAd(id.positionId);
                        host.setAdListener(fullAdListener);
                        host.attach(activity);
                        host.show(AdRequests.create(params));

                        if (listener != null) {
                            // postRunnable runs the listener on the libGDX thread just after the
                            // show is requested, not when the ad closes.
                            Gdx.app.postRunnable(listener);
                        }
                    }
                } else {
                    ad.load();
                }
            });
        }
    }

    /**
     * kind selects the event type: 512 gives a plain event, 513 a session event, and any
     * other value sends nothing. Null arguments are left out.
     */
    @Override
    public void report(int kind, String messageType, Object value1, Object value2, ObjectMap<String, Object> extra) {
        // Runs on the UI thread, so the event is built and sent after this call returns.
        runOnUi(() -> {
            AnalyticsEvent event = null;
            if(kind == 512) {
                event =EventTracker.getInstance().createEvent(messageType);
            } else if(kind == 513) {
                event = EventTracker.getInstance().createSessionEvent(messageType);
            }
            if(event != null) {
                if(value1 != null) {
                    // Number, Boolean and Date keep their types; anything else is sent as its
                    // toString(), so a level Integer 5 stays numeric while a String stays text.
                    if( value1 instanceof Number) {
                        event.put("eb_key1", (Number) value1);
                    } else if(value1 instanceof Boolean) {
                        event.put("eb_key1", (Boolean) value1);
                    } else if(value1 instanceof Date) {
                        event.put("eb_key1", (Date) value1);
                    } else {
                        event.put("eb_key1", value1.toString());
                    }
                }
                if(value2 != null) {
                    if( value2 instanceof Number) {
                        event.put("eb_key2", (Number) value2);
                    } else if(value2 instanceof Boolean) {
                        event.put("eb_key2", (Boolean) value2);
                    } else if(value2 instanceof Date) {
                        event.put("eb_key2", (Date) value2);
                    } else {
                        event.put("eb_key2", value2.toString());
                    }
                }
                // Entries are copied into the event properties after the two values, in the map's
                // iteration order.
                if(extra != null && extra.size > 0) {
                    Iterator<ObjectMap.Entry<String, Object>> it = extra.iterator();
                    while (it.hasNext()) {
                        ObjectMap.Entry<String, Object> entry = it.next();
                        event.properties().put(entry.key, entry.value);
                    }
                }
                if (Logger2.isEnabled()) {
                    Logger2.debug("AndroidSdkImpl", "trackEvent:" + event.toString());
                }
                event.send();
            }
        });
    }

}
