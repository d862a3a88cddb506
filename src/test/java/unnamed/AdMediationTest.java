/*
 * Robolectric tests of the ad mediation classes in this package. A position's ConfigSettings lists
 * its waterfall as Styles, and AdPositionController owns that position's load, cache and show.
 * AdQueue hands out one adapter per waterfall entry from a controller's source; adapters fill the
 * cache, and AdDisplayController shows a cached item. A Recorder turns every listener callback
 * into a string. A class-wide loopback HTTP server answers config requests so that loadNetworkKeys
 * can fill AdNetworkKeys.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.common.enum2.Style;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.ads.UnityAds;
import com.widget.activity.MaActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Mediation core: an ad position (AdPositionController) loads through its waterfall (AdQueue and the network adapters with
 * the SDK stand-ins), caches, shows and reports to its listeners; caps, cache and requests.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {

    /**
     * Shared by every test in the class: started once before them and stopped once after them.
     */
    private static HttpServer server;

    /** Remote config stand-in answering every group with the network keys (the hidden key names are all ""). */
    @BeforeClass
    public static void startConfigServer() throws Exception {
        // Port 0 lets the system pick a free port on loopback.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets the same reply, whatever group is asked for.
            byte[] body = "{\"\":{\"\":\"k1\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopConfigServer() {
        server.stop(0);
        // Clearing the property keeps later test classes from aiming at the stopped server.
        System.clearProperty("pinball.server");
    }

    /** Fetches the network keys through ConfigCenter from the stand-in server. */
    static void loadNetworkKeys() throws Exception {
        // Points ConfigCenter at this class's server.
        System.setProperty("pinball.server", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/");
        ConfigCenter center = ConfigCenter.getInstance();
        center.request(center.getConfigId("keys"));
        // Waits up to 100 times at 50 ms for the reply; the assert after it fails if none came.
        for (int i = 0; i < 100 && center.getJson("") == null; i++) {
            Thread.sleep(50);
        }
        // The app id from the reply, k1, has reached AdNetworkKeys.
        assertEquals("k1", AdNetworkKeys.getAppId());
    }

    static class Recorder implements AdEventListener {
        /**
         * One string per callback in arrival order: a load is "loaded:" plus the style, and a
         * failure is "failed:" plus the position id.
         */
        final List<String> events = new ArrayList<>();
        /**
         * The last item loaded, so tests can check its marker id.
         */
        AdCacheItem loaded;

        public void onAdLoaded(AdCacheItem item) {
            loaded = item;
            events.add("loaded:" + item.getStyle());
        }

        public void onAdShowed(AdCacheItem item) {
            events.add("showed");
        }

        public void onAdClicked(AdCacheItem item) {
            events.add("clicked");
        }

        public void onAdClosed(AdCacheItem item) {
            events.add("closed");
        }

        public void onRewarded(AdCacheItem item, AdData data) {
            events.add("rewarded");
        }

        public void onAdFailed(AdMessage message) {
            events.add("failed:" + message.positionId);
        }
    }

    /** An ad position's config whose waterfall holds the given styles (the hidden keys all read the one "" entry). */
    public static ConfigSettings config(int positionId, Style... styles) throws Exception {
        // One slot per style, in the order given, which is the waterfall order AdQueue follows.
        JSONArray slots = new JSONArray();
        for (Style style : styles) {
            slots.put(new JSONObject().put("", style.name()));
        }
        ConfigSettings config = new ConfigSettings(new JSONObject().put("", slots));
        // The id and type are set after parsing.
        config.id = positionId;
        config.type = AdType.VIDEO; // its key is hidden too
        return config;
    }

    static AdPositionController host(int positionId, Recorder recorder, Style... styles) throws Exception {
        // Built on the application context with this position's config, and reporting to the
        // recorder.
        AdPositionController host = new AdPositionController(RuntimeEnvironment.getApplication(), positionId, config(positionId, styles));
        host.setAdListener(recorder);
        return host;
    }

    @Before
    public void setUp() {
        // Sets the application in AppContext before each test.
        AppContext.set(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fullScreenAdLoadedAndShownByPosition() throws Exception {
        loadNetworkKeys();
        Recorder recorder = new Recorder();
        AdPositionController host = host(21, recorder, Style.adcolony_full);
        // the SDK class check names a hidden class, so the waterfall's own load finds AdColony missing
        host.load();
        // The failed load is reported once for the position.
        assertEquals(List.of("failed:21"), recorder.events);

        // the adapter's request itself is filled by the AdColony stand-in
        recorder.events.clear();
        // A separate queue over the position's source, so the adapter can be loaded directly.
        AdQueue queue = new AdQueue(host);
        queue.setAdSource(host.adLoadController.state.source);
        queue.nextAd().doLoad();
        assertEquals(List.of("loaded:adcolony_full"), recorder.events);
        assertTrue(host.isLoaded());
        // The cached item carries the position id as its marker.
        assertEquals(21, recorder.loaded.getMarkerId());

        // the stand-in device is offline (hidden permission/service names), so the position's own show fails
        host.show(new AdParams.Builder(null).setTag("t").build());
        // Index 1 comes right after the loaded event.
        assertEquals("failed:21", recorder.events.get(1));

        // the display shows the cached ad: the AdColony stand-in opens and closes it
        recorder.events.clear();
        AdDisplayController display = new AdDisplayController(host);
        // peek leaves the item in the cache; showing it removes it.
        assertTrue(display.showAd(host.getAdCache().peek()));
        assertEquals(List.of("showed", "closed"), recorder.events);
        assertTrue(host.getAdCache().isEmpty());
        // The finished show is counted once on the position's load timer.
        assertEquals(1, host.adLoadController.loadTimer.getCount());
    }

    @Test
    public void rewardedAdGivesReward() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        AdPositionController host = host(1010, recorder, Style.unity_rewards_video);
        host.attach(activity);
        AdQueue queue = new AdQueue(host);
        queue.setAdSource(host.adLoadController.state.source);
        UnityAdAdapter unity = (UnityAdAdapter) queue.nextAd();
        unity.doLoad();
        // The load result is posted to the main looper; running one task delivers it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(List.of("loaded:unity_rewards_video"), recorder.events);
        assertTrue(new AdStatusChecker(unity).isReady()); // asking shows nothing
        assertEquals(List.of("loaded:unity_rewards_video"), recorder.events);

        // poll takes the item out of the cache before it is shown.
        assertTrue(new AdDisplayController(host).showAd(host.getAdCache().poll()));
        shadowOf(Looper.getMainLooper()).idle(); // the close ends the request: the next load starts (its SDK check fails: no fill)
        assertEquals(List.of("loaded:unity_rewards_video", "showed", "rewarded", "closed", "failed:1010"), recorder.events);

        // a failed play reaches the listeners; the failure and the close each start a load (no fill)
        recorder.events.clear();
        unity.onFinish(null, UnityAds.FinishState.ERROR);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed:1010", "closed", "failed:1010", "failed:1010"), recorder.events);
    }

    @Test
    public void openAdShownIntoSplashContainer() throws Exception {
        Recorder recorder = new Recorder();
        AdPositionController host = host(1, recorder);
        FrameLayout splash = new FrameLayout(RuntimeEnvironment.getApplication());
        View bannerView = new View(RuntimeEnvironment.getApplication());
        // An open ad wraps a plain view in a BannerHolder.
        BannerAdItem openAd = new BannerAdItem(new BannerHolder(bannerView));
        openAd.network = new AdNetwork("open");
        AdDisplayController display = new AdDisplayController(host);
        // The container is given index 0, so the ad's view goes in as child 0.
        display.setContainer(splash, 0);
        assertTrue(display.showAd(openAd));
        assertSame(bannerView, splash.getChildAt(0));
        assertEquals(View.VISIBLE, bannerView.getVisibility());
    }

    @Test
    public void positionWithoutNetworksFailsAndUnknownPositionHasNoConfig() throws Exception {
        Recorder recorder = new Recorder();
        AdPositionController host = host(3, recorder, Style.fb_banner, Style.vungle_video);
        host.load();
        // Both styles fail, yet the position reports one failure, not one per style.
        assertEquals(List.of("failed:3"), recorder.events);
        assertNotNull(host.adLoadController.loadTimer.getMessage()); // kept for the next load's start

        recorder.events.clear();
        // A position with no config at all still ends a load in its own failure.
        AdPositionController none = new AdPositionController(RuntimeEnvironment.getApplication(), 4, null);
        none.setAdListener(recorder);
        none.load();
        assertEquals(List.of("failed:4"), recorder.events);
    }

    @Test
    public void queueFollowsWaterfallAndStyleFilter() throws Exception {
        Recorder recorder = new Recorder();
        // A subclass that blocks chartboost_full, so the queue has to skip it.
        AdPositionController host = new AdPositionController(RuntimeEnvironment.getApplication(), 5, config(5, Style.adcolony_full, Style.chartboost_full, Style.ironsource_reward_video)) {
            @Override
            public java.util.Set<Style> getBlockedStyles() {
                return java.util.Set.of(Style.chartboost_full);
            }
        };
        AdQueue queue = new AdQueue(host);
        queue.setAdSource(host.adLoadController.state.source);
        // adcolony_full comes first; the blocked style is skipped, and ironsource_reward_video
        // comes next as RewardedVideoAd.
        assertTrue(queue.nextAd() instanceof AdColonyInterstitialAdapter);
        assertTrue(queue.nextAd() instanceof RewardedVideoAd);
        assertNull(queue.nextAd());
        assertEquals(2, queue.getCursor());
        // a new source starts again from its first ad
        queue.setAdSource(host.adLoadController.state.source);
        assertTrue(queue.nextAd() instanceof AdColonyInterstitialAdapter);
    }

    static class TestItem extends AdHolder<Object> {
        /**
         * Tests switch readiness through this field.
         */
        boolean ready = true;

        TestItem(Style style, String placementId, int markerId) {
            // A plain object serves as the held ad; style, placement and marker are set directly.
            super(new Object());
            this.style = style;
            this.placementId = placementId;
            this.markerId = markerId;
        }

        @Override
        public boolean isReady() {
            return ready;
        }
    }

    @Test
    public void cacheOrderAndExpiry() {
        AdCacheManager cache = AdCacheManager.getInstance();
        TestItem first = new TestItem(Style.max_full, "p", 8);
        TestItem second = new TestItem(Style.max_full, "p", 8);
        first.ready = false;
        cache.addItem(first);
        cache.cache(second);
        // The not-ready first item is skipped in favour of the ready second.
        assertSame(second, cache.findReadyItem(Style.max_full, "p"));
        // By marker id the first-added item comes back, ready or not.
        assertSame(first, cache.getAd(8));
        cache.removeFirstItem(Style.max_full);
        // With the first removed, marker 8 finds the second.
        assertSame(second, cache.getAd(8));

        final List<String> results = new ArrayList<>();
        AdRequestController.Listener listener = new AdRequestController.Listener() {
            public void onError(AdError error) {
                // Maps each error to a short label so that the order of results can be compared.
                results.add("error:" + (error == AdError.EXPIRED ? "expired" : error == AdError.NOT_READY ? "not ready" : error.getMessage()));
            }

            public void onSuccess(AdCacheItem ad) {
                results.add("ok");
            }
        };
        Context app = RuntimeEnvironment.getApplication();
        // Marker 8 has a ready item, so the request succeeds.
        new AdRequestController().setListener(listener).requestAd(new RequestConfig(app, 8, 60, null));
        second.ready = false;
        // The same item, now not ready, gives NOT_READY.
        new AdRequestController().setListener(listener).requestAd(new RequestConfig(app, 8, 60, null));
        TestItem old = new TestItem(Style.max_full, "p", 9);
        // expireTime is in milliseconds, one in the past, so the loaded item counts as expired.
        old.expireTime = System.currentTimeMillis() - 1;
        new AdRequestController().setListener(listener).onAdLoaded(old, null);
        assertEquals(List.of("ok", "error:not ready", "error:expired"), results);
        // The cache is shared, so the item is removed again.
        cache.removeItem(second);

        // clearing drops every item, ready or not
        cache.addItem(new TestItem(Style.max_full, "p", 7));
        // Two items on marker 7; after clearing, the lookup must find none.
        cache.addItem(new TestItem(Style.max_full, "p", 7));
        cache.clearAll();
        assertNull(cache.getAd(7));
    }

    @Test
    public void frequencyCooldownAndPendingFromAdConfig() throws Exception {
        ConfigSettings config = config(30);
        // At most two shows, 60 s between them, and one loaded ad allowed to wait.
        config.defaultCount = 2;
        config.cooldownSeconds = 60;
        config.fallbackCount = 1;
        AdLoadController controller = new AdLoadController(config);
        assertTrue(controller.canShow());
        assertTrue(controller.canShowAfterDelay());
        assertTrue(controller.isLoadable());

        // a loaded ad waits for its show: no second load
        controller.loadTimer.setLoadedId(0);
        assertFalse(controller.isLoadable());
        controller.loadTimer.addDailyVideoFinish(0);
        // A finished show frees the slot, and the 60 s cooldown now holds back the next show.
        assertTrue(controller.isLoadable());
        assertFalse(controller.canShowAfterDelay());
        controller.loadTimer.addDailyVideoFinish(0);
        // The second finish reaches defaultCount 2.
        assertFalse(controller.canShow());
        // A new LoadTimer for the same placement id reads the same count of 2.
        assertEquals(2, new LoadTimer(config.placementId).getCount());
        assertTrue(new AdLimit(controller.loadTimer, 2).isExceeded());
        // A limit of 2 is reached by the 2 finishes; a limit of 0 is not reported as exceeded.
        assertFalse(new AdLimit(controller.loadTimer, 0).isExceeded());
    }

    @Test
    public void failedShowReportsAndSchedulesReload() throws Exception {
        Recorder recorder = new Recorder();
        AdPositionController host = host(40, recorder);
        AdDisplayController display = new AdDisplayController(host);
        // With no ad, tryLoad fails at once and reports the failure.
        assertFalse(display.tryLoad());
        assertEquals(List.of("failed:40"), recorder.events);
        // the retry (reload of the position) is posted to the main thread
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(List.of("failed:40", "failed:40"), recorder.events);
    }

    @Test
    public void widgetListenerFollowsTheItemsPosition() {
        com.widget.views.AdWidgetView view = new com.widget.views.AdWidgetView(RuntimeEnvironment.getApplication());
        view.cacheItem = new TestItem(Style.max_full, "p", 60);
        WidgetListener listener = new WidgetListener(view);
        // register files the listener under the item's marker id, 60.
        listener.register(view.cacheItem);
        assertTrue(AdRouter.getInstance().listenersOf(60).contains(listener));
        listener.unregister();
        assertFalse(AdRouter.getInstance().listenersOf(60).contains(listener));
    }
}
