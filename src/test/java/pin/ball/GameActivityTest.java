/*
 * Runs GameActivity under Robolectric and tests its AndroidAdManager as the game sees it. start()
 * builds the activity, sets a RecordingListener, drains the main looper and throws away pending
 * analytics events, so each test sees only what it causes. Tests call the manager, then run idle()
 * so work posted to the main looper happens. They then read the listener, ad-router
 * FailureListeners, started intents, the latest dialog, the vibrator shadow or EventTracker's
 * pending events. serveConfig feeds remote-config replies from a loopback HTTP server through the
 * pinball.server property, which stop() clears together with the AB-test flag.
 */
package pin.ball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.DisplayCutout;
import android.view.ViewRootImpl;
import android.widget.FrameLayout;

import com.badlogic.gdx.utils.ObjectMap;
import com.common.enum2.Style;
import com.sun.net.httpserver.HttpServer;
import com.welnoTra.AdPointId;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AbTestConfig;
import unnamed.AdCacheItem;
import unnamed.AdPositionConfigs;
import unnamed.AdData;
import unnamed.AdEventListener;
import unnamed.AdListener;
import unnamed.AdMediationTest;
import unnamed.AdMessage;
import unnamed.AdNetworkKeys;
import unnamed.AdRouter;
import unnamed.AnalyticsEvent;
import unnamed.ConfigCenter;
import unnamed.ConfigSettings;
import unnamed.EventTracker;
import unnamed.ServerTime;

/**
 * Robolectric applies shadows only to instrumented classes, so the libGDX Android backend package
 * is listed for ShadowAndroidGraphics to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class GameActivityTest {
    /** Keeps what AndroidAdManager hands to the game. */
    static class RecordingListener implements AdListener {
        /**
         * Each ad callback is kept as the position id, a colon and the result, so a reward reads
         * as positionId + ":finish".
         */
        final List<String> adEvents = new ArrayList<>();
        final List<AbTestConfig> configs = new ArrayList<>();
        final List<Long> serverTimes = new ArrayList<>();

        @Override public void onAdEvent(int positionId, String result) { adEvents.add(positionId + ":" + result); }
        @Override public void onAbConfig(AbTestConfig config) { configs.add(config); }
        @Override public void onServerTime(long millis) { serverTimes.add(millis); }
    }

    /** Keeps the failures the ad router reports for a position. */
    static class FailureListener implements AdEventListener {
        /**
         * Only failures are kept; the other callbacks do nothing.
         */
        final List<AdMessage> failures = new ArrayList<>();

        @Override public void onAdLoaded(AdCacheItem item) {}
        @Override public void onAdShowed(AdCacheItem item) {}
        @Override public void onAdClicked(AdCacheItem item) {}
        @Override public void onAdClosed(AdCacheItem item) {}
        @Override public void onRewarded(AdCacheItem item, AdData data) {}
        @Override public void onAdFailed(AdMessage message) { failures.add(message); }
    }

    GameActivity activity;
    AndroidAdManager manager;
    RecordingListener listener = new RecordingListener();

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        manager = activity.adManager;
        manager.setListener(listener);
        // Runs work posted during startup, so its events are pending before they are discarded.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops startup events so that event() finds only those the test causes.
        EventTracker.getInstance().takePending();
    }

    @After
    public void stop() {
        System.clearProperty("pinball.flag.abtest");
        System.clearProperty("pinball.server");
    }

    /**
     * Returns the first event with the name, or null, which tests assert on to show an event was
     * not sent.
     */
    static AnalyticsEvent event(List<AnalyticsEvent> events, String name) {
        for (AnalyticsEvent event : events) {
            if (event.getName().equals(name)) return event;
        }
        return null;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void activityComesUpWithItsManagerAndSplashContainer() {
        assertNotNull(manager);
        assertSame(activity, manager.activity);
        assertSame(activity, AdNetworkKeys.getActivity()); // the ad library follows the activities from the start
        FrameLayout splash = activity.splashAdLayout;
        assertNotNull(splash.getParent());
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
        assertEquals(0.0f, manager.getNotchHeight(), 0); // no display cutout: no notch
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Gives the window a display cutout with a top inset of 80.
        root.getInsetsController().getState().setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null));
        // Makes the view root build its window insets again with force set to true, so the new
        // cutout reaches the activity before the notch is read.
        ReflectionHelpers.callInstanceMethod(root, "getWindowInsets", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertEquals(80.0f, manager.getNotchHeight(), 0); // notch height: the cutout's safe inset at the top
    }

    @Test
    public void flagsAndStateExtras() {
        assertFalse(manager.getSwitch("testmode", true)); // captured switch wins over the default
        assertTrue(manager.getSwitch("unknown", true));
        // prepare fills the extras through posted work, hence idle() before reading them.
        manager.prepare();
        idle();
        ObjectMap<String, Object> extras = manager.getExtras();
        assertEquals("en", extras.get("language"));
        assertEquals(false, extras.get("isNetworkOK")); // hidden service names: offline
        assertEquals(false, extras.get("isTimeOk"));
    }

    /** Serves one remote-config reply on the loopback address and waits until the game got the AB config. */
    void serveConfig(String json) throws Exception {
        // Port 0 takes any free port, and the loopback address keeps the server on this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            // The fixed length given equals the body's byte count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The count is taken before the request, so the wait below stops as soon as one more
        // config arrives.
        int delivered = listener.configs.size();
        try {
            System.setProperty("pinball.server", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/");
            ConfigCenter.getInstance().request(ConfigCenter.getInstance().getConfigId(RemoteConfig.Group.AB_TEST));
            // Polls up to 100 times at 50 ms, 5 s in all, running the main looper each turn. On
            // timeout it returns without failing, and the caller's asserts catch the missing
            // config.
            for (int i = 0; i < 100 && listener.configs.size() == delivered; i++) {
                Thread.sleep(50);
                idle();
            }
        } finally {
            // Stopping in finally frees the port even if the request or the wait throws.
            server.stop(0);
        }
    }

    @Test
    public void abConfigFromTheServerReachesTheListener() throws Exception {
        // The switch is first set to 2, which reads as off, so the later reply with 1 turns it on
        // while in game.
        serveConfig("{\"ab_test\":{\"lucky_gold_switch\":2}}");
        manager.enterGame(); // in game: switching real money on reports the session start
        idle();
        serveConfig("{\"ab_test\":{\"lucky_gold_switch\":1},\"items\":{\"items_full\":1,\"claim_full\":2,"
                + "\"game_new_value\":7,\"items_list\":[3,4]},\"fun_rate\":{\"fun_rate_switch\":1}}");
        AbTestConfig config = listener.configs.get(listener.configs.size() - 1);
        // 1 reads as true and 2 as false, as items_full 1 and claim_full 2 below show.
        assertTrue(config.luckyGoldSwitch);
        assertTrue(config.itemsFull);
        assertFalse(config.claimFull);
        assertEquals(7, config.gameNewValue);
        assertTrue(config.funRateSwitch);
        assertEquals(Arrays.asList(3, 4), config.itemsList);
        // Handling the config replies has left the server time ready.
        assertTrue(ServerTime.instance.isReady());
        AnalyticsEvent inGame = event(EventTracker.getInstance().takePending(), "starup_in_game");
        int seconds = (Integer) inGame.properties().get("eb_key2"); // seconds since start, plus one
        // Allows up to a minute between start and entering the game.
        assertTrue(seconds >= 1 && seconds <= 61);
    }

    @Test
    public void serverTimeDelivered() {
        ServerTime.instance.setServerTime(1_000_000L);
        // The request returns 0 at once; the time itself is delivered on the main looper, hence
        // idle().
        assertEquals(0, manager.requestServerTime());
        idle();
        long delivered = listener.serverTimes.get(listener.serverTimes.size() - 1);
        // The delivered time is within a second of the set value.
        assertTrue(Math.abs(delivered - 1_000_000L) < 1000);

        System.setProperty("pinball.flag.abtest", "true"); // AB test mode: local time
        manager.requestServerTime();
        idle();
        delivered = listener.serverTimes.get(listener.serverTimes.size() - 1);
        assertTrue(Math.abs(delivered - System.currentTimeMillis()) < 1000);

        ServerTime.instance.setServerTime(1_000_000L); // counted on the clock since boot, which the user cannot set
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // An hour on the boot clock adds exactly 3,600,000 ms to the set time.
        assertEquals(1_000_000L + 3_600_000L, ServerTime.instance.getTimeMillis());
    }

    @Test
    public void rewardedVideoRequestedAndRewardReachesTheGameAsFinish() {
        AdPointId point = AdPointId.Video_Get_Ball;
        FailureListener failures = new FailureListener();
        AdRouter.getInstance().registerListener(point.positionId, failures);
        // false: nothing is loaded, so the call can only start a load.
        assertFalse(manager.showRewardedVideo(point));
        idle();
        assertEquals(1, failures.failures.size()); // no ad config: the request ends in a failure
        assertEquals(point.positionId, failures.failures.get(0).positionId);
        assertTrue(listener.adEvents.isEmpty());

        // a network's reward for this position goes through the router to the game
        AdRouter.getInstance().getAd(point.positionId).onRewarded(null, new AdData());
        // The reward reaches the game as a "finish" result for that position, and it is the only
        // ad event.
        assertEquals(Arrays.asList(point.positionId + ":finish"), listener.adEvents);
        // The router is shared across tests, so this test's listener is removed again.
        AdRouter.getInstance().unregisterListener(point.positionId, failures);
    }

    @Test
    public void fullAdAndOpenAdAreRequestedForTheirPositions() {
        FailureListener open = new FailureListener();
        FailureListener full = new FailureListener();
        AdRouter.getInstance().registerListener(AdPointId.OPEN_AD.positionId, open);
        AdRouter.getInstance().registerListener(AdPointId.FullAd_Gold_Claim.positionId, full);
        boolean[] ran = {false};
        manager.showFullAd(AdPointId.FullAd_Gold_Claim, () -> ran[0] = true);
        manager.showOpenAd(AdPointId.OPEN_AD); // into activity.splashAdLayout
        idle();
        assertFalse(ran[0]); // nothing loaded: only a load is started
        // Each position reports its own failure.
        assertEquals(AdPointId.FullAd_Gold_Claim.positionId, full.failures.get(0).positionId);
        assertEquals(AdPointId.OPEN_AD.positionId, open.failures.get(0).positionId);
        AdRouter.getInstance().unregisterListener(AdPointId.OPEN_AD.positionId, open);
        AdRouter.getInstance().unregisterListener(AdPointId.FullAd_Gold_Claim.positionId, full);
    }

    @Test
    public void attachedPositionLoadsItsNetworkOnceAndKeepsTheAdForItsShow() throws Exception {
        AdPointId point = AdPointId.FullAd_Task_Get;
        // A waterfall holding one network style for this position.
        ConfigSettings config = AdMediationTest.config(point.positionId, Style.applovin_native);
        config.fallbackCount = 1; // one loaded ad may wait for its show
        // Put in the shared config map so the manager finds it by position id.
        AdPositionConfigs.getInstance().getConfigMap().put(point.positionId, config);
        FailureListener failures = new FailureListener();
        AdRouter.getInstance().registerListener(point.positionId, failures);
        manager.loadAd(point); // attach, load
        idle();
        assertTrue(failures.failures.isEmpty()); // loaded, and no further load was started
        manager.loadAd(point); // the loaded ad waits for its show: no second one
        idle();
        // Still one cached ad after the second load.
        assertEquals(1, AdRouter.getInstance().getAd(point.positionId).getAdCache().size());
        AdRouter.getInstance().unregisterListener(point.positionId, failures);
    }

    void addActivityFor(String scheme) {
        // A component named after the scheme, registered so that intents with it can resolve.
        ComponentName component = new ComponentName("store." + scheme, "store." + scheme + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        // A VIEW filter for the scheme with the default category, which Android requires for
        // implicit activity starts.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void rateTheAppOpensTheStorePageThenTheWebPage() {
        manager.openStorePage();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity()); // nothing can open it

        // With only https handled, the web page opens.
        addActivityFor("https");
        manager.openStorePage();
        idle();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=pin.ball"),
                shadowOf(activity).getNextStartedActivity().getData());

        // Once market is handled too, the store-app link is chosen over the web page.
        addActivityFor("market");
        manager.openStorePage();
        idle();
        assertEquals(Uri.parse("market://details?id=pin.ball"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void supportAndFeedbackMail() {
        manager.sendSupportMail();
        manager.sendFeedbackMail();
        idle();
        // Each started intent is a chooser; the mail intent itself sits in its EXTRA_INTENT.
        Intent feedback = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT); // latest first
        Intent support = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, support.getAction());
        assertEquals("message/rfc822", support.getType());
        assertArrayEquals(new String[]{activity.getString(R.string.support_email)}, support.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject joins a fixed app prefix, the device name and a version string; feedback
        // adds a prefix of its own.
        String subject = "PinBall_GP_" + AndroidAdManager.getDeviceName() + "_V1.2.0_34";
        assertEquals(subject, support.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Feedback_" + subject, feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void websiteAndRateLinks() {
        manager.openWebsite();
        manager.openRatePage();
        idle();
        assertEquals(Uri.parse(activity.getString(R.string.rate_url)), shadowOf(activity).getNextStartedActivity().getData()); // latest first
        assertEquals(Uri.parse(activity.getString(R.string.website_url)), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void feedbackDialogReportsEntryAndSubmit() {
        manager.showFeedbackDialog("player@example.com", "bug");
        idle();
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the dialog already reports the entry event.
        assertNotNull(event(EventTracker.getInstance().takePending(), "s_enter_mail"));

        dialog.input.setText("too hard");
        // Submitting closes the dialog and reports the typed text as eb_key1, together with the
        // e-mail passed in.
        dialog.submit.performClick();
        idle();
        assertFalse(dialog.isShowing());
        AnalyticsEvent submit = event(EventTracker.getInstance().takePending(), "s_feedback_submit");
        assertEquals("too hard", submit.properties().get("eb_key1"));
        assertEquals("player@example.com", submit.properties().get("email"));
    }

    @Test
    public void vibration() {
        manager.vibrate(40);
        idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator records the duration of a one-shot vibration.
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        manager.vibratePattern(new long[]{0, 10, 20});
        idle();
        // The pattern arrives unchanged.
        assertArrayEquals(new long[]{0, 10, 20}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void analyticsEvents512And513() {
        ObjectMap<String, Object> extras = new ObjectMap<>();
        extras.put("extra", 9);
        manager.report(512, "plain", 3, "x", extras);
        manager.report(513, "session", true, null, null);
        // Only ids 512 and 513 are reported; 7 is dropped, so two events follow in call order.
        manager.report(7, "none", 1, 2, null);
        idle();
        List<AnalyticsEvent> events = EventTracker.getInstance().takePending();
        assertEquals(2, events.size());
        Map<String, Object> plain = events.get(0).properties();
        // For 512 the two values become eb_key1 and eb_key2, and the extras are merged in.
        assertEquals(3, plain.get("eb_key1"));
        assertEquals("x", plain.get("eb_key2"));
        assertEquals(9, plain.get("extra"));
        // For 513 the second argument is the event name, and a session_id property is added.
        assertEquals("session", events.get(1).getName());
        assertEquals(true, events.get(1).properties().get("eb_key1"));
        assertTrue(events.get(1).properties().containsKey("session_id"));
    }

    @Test
    public void enterAndLeaveGame() throws Exception {
        int level = Session.getInstance().getLevel();
        manager.enterGame();
        idle();
        // Each enterGame raises the session level by one.
        assertEquals(level + 1, Session.getInstance().getLevel());

        // Set to off first, so the next reply switches it on after leaving.
        serveConfig("{\"ab_test\":{\"lucky_gold_switch\":2}}");
        manager.leaveGame(); // left the game: switching real money on reports nothing
        serveConfig("{\"ab_test\":{\"lucky_gold_switch\":1}}");
        // The config still reaches the listener after leaving; only the in-game report is absent.
        assertTrue(listener.configs.get(listener.configs.size() - 1).luckyGoldSwitch);
        assertNull(event(EventTracker.getInstance().takePending(), "starup_in_game"));
    }

    @Test
    public void adPointReachedIsReported() {
        // Reported at once, without idle().
        manager.reportAdPoint(AdPointId.Video_Get_Ball);
        AnalyticsEvent point = event(EventTracker.getInstance().takePending(), "ad_point");
        assertEquals(AdPointId.Video_Get_Ball.positionId, point.properties().get("position"));
        // The tag is the enum constant's name.
        assertEquals("Video_Get_Ball", point.properties().get("tag"));
    }
}
