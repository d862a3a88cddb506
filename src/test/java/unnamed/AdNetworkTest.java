/*
 * Exercises each ad network adapter, banner and native presenter, and the loading dialog under
 * Robolectric, and compares the ordered event strings that the shared recorder collects from a
 * position. Most network tests first run a whole position load and expect a single "failed:<id>"
 * event. They then clear the events, take the waterfall's first adapter for one style, call doLoad
 * on it directly and show the loaded item. The config server runs once for the class through
 * AdMediationTest. Each test gets a new recorder and an application set into AppContext before any
 * host is built.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATMediationSetting;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoListener;
import com.common.enum2.Style;
import com.facebook.ads.MediaView;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.VungleNativeAd;
import com.widget.views.NativeAdLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import pin.ball.GameActivity;
import pin.ball.ShadowAndroidGraphics;

/**
 * Each network adapter family through its SDK stand-in: load, show, failure and close reach the ad position's
 * listener; banner and native presenters bind into their views; the loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkTest {

    /**
     * Delegates to AdMediationTest so the same config server serves every host built in this
     * class; it starts once, before the first test.
     */
    @BeforeClass
    public static void startConfigServer() throws Exception {
        AdMediationTest.startConfigServer();
    }

    /**
     * Stops the server that startConfigServer started, after the last test of the class has run.
     */
    @AfterClass
    public static void stopConfigServer() {
        AdMediationTest.stopConfigServer();
    }

    /**
     * Replaced before every test; events holds the reported event strings in order, and loaded is
     * the item that the tests check and show after a load.
     */
    private AdMediationTest.Recorder recorder;
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppContext has to hold the application before the test body builds hosts or adapters.
        AppContext.set(app);
        recorder = new AdMediationTest.Recorder();
    }

    /** The waterfall's first adapter for one style, wired to its position as AdPositionController wires it. */
    private AdInitializerBase adapter(int positionId, Style style) throws Exception {
        AdPositionController host = AdMediationTest.host(positionId, recorder, style);
        // A queue built on the host and given the host's current ad source yields the waterfall
        // entries, so a test can drive doLoad on one adapter instead of running a whole host load.
        AdQueue queue = new AdQueue(host);
        queue.setAdSource(host.adLoadController.state.source);
        return queue.nextAd();
    }

    /** Shows the loaded ad as AdDisplayController does (listener = its position). */
    private boolean show(AdInitializerBase adapter) {
        // Making the adapter's host the listener routes the show callbacks through the position,
        // as the display controller does, so they reach the recorder.
        recorder.loaded.setListener(adapter.host);
        return recorder.loaded.show();
    }

    @Test
    public void adColony() throws Exception {
        // Without network keys, the whole load at position 50 reports exactly one event,
        // "failed:50".
        AdMediationTest.host(50, recorder, Style.adcolony_full).load();
        assertEquals(List.of("failed:50"), recorder.events);

        // Once the keys are loaded, the direct adapter load becomes ready; clearing the events
        // leaves only this load and show to compare.
        AdMediationTest.loadNetworkKeys();
        recorder.events.clear();
        AdInitializerBase adColony = adapter(50, Style.adcolony_full);
        adColony.doLoad();
        assertTrue(recorder.loaded.isReady());
        assertTrue(show(adColony));
        // An interstitial gives loaded, showed and closed in that order, with no rewarded event.
        assertEquals(List.of("loaded:adcolony_full", "showed", "closed"), recorder.events);
    }

    @Test
    public void chartboost() throws Exception {
        // The whole position load fails here as well, but the direct adapter load below succeeds
        // without loading keys.
        AdMediationTest.host(51, recorder, Style.chartboost_full).load();
        assertEquals(List.of("failed:51"), recorder.events);

        recorder.events.clear();
        AdInitializerBase chartboost = adapter(51, Style.chartboost_full);
        chartboost.doLoad();
        // The loaded item reports the full-screen style that the adapter was created for.
        assertEquals(Style.chartboost_full, recorder.loaded.getStyle());
        assertTrue(show(chartboost));
        assertEquals(List.of("loaded:chartboost_full", "showed", "closed"), recorder.events);

        recorder.events.clear();
        // A second adapter at the same position with the reward style; its sequence adds rewarded
        // between showed and closed.
        AdInitializerBase rewarded = adapter(51, Style.chartboost_reward_video);
        rewarded.doLoad();
        assertTrue(show(rewarded));
        assertEquals(List.of("loaded:chartboost_reward_video", "showed", "rewarded", "closed"), recorder.events);
    }

    @Test
    public void facebookInterstitial() throws Exception {
        // A Facebook interstitial also fails as a whole position load before the adapter is loaded
        // on its own.
        AdMediationTest.host(52, recorder, Style.fb_interstitial).load();
        assertEquals(List.of("failed:52"), recorder.events);

        recorder.events.clear();
        AdInitializerBase facebook = adapter(52, Style.fb_interstitial);
        facebook.doLoad();
        assertTrue(recorder.loaded.isReady());
        assertTrue(show(facebook));
        // the adapter reports the impression and the dismissal; "displayed" is only logged
        assertEquals(List.of("loaded:fb_interstitial", "closed"), recorder.events);
        // After the dismissal the item no longer reports ready, so a second show would find it not
        // ready.
        assertFalse(recorder.loaded.isReady());
    }

    @Test
    @Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
    public void ironSourceRewardedVideo() throws Exception {
        // no activity to initialise the SDK with
        AdMediationTest.loadNetworkKeys();
        // Even with keys present, the load fails while no activity has been started.
        AdMediationTest.host(53, recorder, Style.ironsource_reward_video).load();
        assertEquals(List.of("failed:53"), recorder.events);

        recorder.events.clear();
        Robolectric.buildActivity(GameActivity.class).setup(); // the start hands its activity to the ad library
        // A new host built after the activity starts; this time the whole host load succeeds and
        // fills recorder.loaded.
        AdPositionController host = AdMediationTest.host(53, recorder, Style.ironsource_reward_video);
        host.load();
        assertTrue(recorder.loaded.isReady());
        recorder.loaded.setListener(host);
        assertTrue(recorder.loaded.show());
        assertEquals(List.of("loaded:ironsource_reward_video", "showed", "rewarded", "closed"), recorder.events);
        // The close leaves the rewarded item not ready.
        assertFalse(recorder.loaded.isReady());
    }

    @Test
    public void unityFailsWithoutSdkAndShowsOnlyWhenReady() throws Exception {
        AdMediationTest.host(54, recorder, Style.unity_interstitial_video).load();
        assertEquals(List.of("failed:54"), recorder.events);

        recorder.events.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAdAdapter unity = (UnityAdAdapter) adapter(54, Style.unity_interstitial_video);
        // Attaches the activity to the adapter's host before any show is tried.
        unity.host.attach(activity);
        // Before doLoad the adapter is not ready, so show returns false and adds no event, as the
        // later three-event list confirms.
        assertFalse(unity.show());
        unity.doLoad();
        // The load completes in a task posted to the paused main looper; running exactly that one
        // task makes the ad ready before the show.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(show(unity));
        // an interstitial video gives no reward
        assertEquals(List.of("loaded:unity_interstitial_video", "showed", "closed"), recorder.events);
    }

    @Test
    public void appLovinNativeLoadsThroughWaterfallAndBindsIntoLayout() throws Exception {
        AdPositionController host = AdMediationTest.host(55, recorder, Style.applovin_native);
        // For this native style the whole position load succeeds and emits only the loaded event.
        host.load();
        assertEquals(List.of("loaded:applovin_native"), recorder.events);

        NativeAdLayout layout = new NativeAdLayout(app);
        layout.titleView = new TextView(app);
        // The title starts as "old", so the empty text asserted below proves that binding
        // overwrote it.
        layout.titleView.setText("old");
        layout.ctaView = new TextView(app);
        layout.imageView = new ImageView(app);
        // The loaded ad is taken from the host's cache rather than from the recorder.
        AdCacheItem ad = host.getAdCache().peek();
        ad.setListener(host);
        ad.attach(layout, 0);
        assertTrue(ad.show());
        // After binding, the title holds an empty string and the image view is GONE.
        assertEquals("", layout.titleView.getText().toString());
        assertEquals(View.GONE, layout.imageView.getVisibility());
        // the impression completes the native ad's show
        assertEquals("closed", recorder.events.get(1));
        // A click on the call-to-action view reaches the position as the third event.
        layout.ctaView.performClick();
        assertEquals("clicked", recorder.events.get(2));

        // a native ad needs its NativeAdLayout
        ad.attach(new FrameLayout(app), 0);
        assertFalse(ad.show());
    }

    @Test
    public void facebookNativeBindsIntoLayout() throws Exception {
        // No preliminary failure check here; the direct adapter load alone must produce the loaded
        // event.
        AdInitializerBase facebook = adapter(56, Style.fb_native);
        facebook.doLoad();
        assertEquals(List.of("loaded:fb_native"), recorder.events);

        NativeAdLayout layout = new NativeAdLayout(app);
        layout.bodyView = new TextView(app);
        layout.callToActionView = new TextView(app);
        layout.adOptionsContainer = new FrameLayout(app);
        // With showAdOptions set, showing puts an AdOptionsView into adOptionsContainer as its
        // first child.
        layout.showAdOptions = true;
        layout.mediaView = new MediaView(app);
        recorder.loaded.attach(layout, 0);
        assertTrue(recorder.loaded.show());
        assertTrue(layout.adOptionsContainer.getChildAt(0) instanceof com.facebook.ads.AdOptionsView);
        // The call-to-action view is left INVISIBLE while the media view stays VISIBLE.
        assertEquals(View.INVISIBLE, layout.callToActionView.getVisibility());
        assertEquals(View.VISIBLE, layout.mediaView.getVisibility());
    }

    @Test
    public void bannerAndVunglePresentersFillTheirContainers() {
        FrameLayout container = new FrameLayout(app);
        View bannerView = new View(app);
        // Items are built directly from holders, so no network load and no recorder events take
        // part in this test.
        BannerAdItem banner = new BannerAdItem(new BannerHolder(bannerView));
        banner.network = new AdNetwork("banner");
        BannerViewAdapter bannerPresenter = new BannerViewAdapter();
        bannerPresenter.bind(banner, container);
        bannerPresenter.show();
        assertSame(bannerView, container.getChildAt(0));
        // hide removes the banner view from the container and also sets that view GONE.
        bannerPresenter.hide();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, bannerView.getVisibility());

        VungleBanner vungleBanner = new VungleBanner(app);
        VungleBannerItem vungle = new VungleBannerItem(new VungleBannerHolder(vungleBanner));
        vungle.network = new AdNetwork("vungle");
        vungle.attach(container, 0);
        // The Vungle banner is added into the same container that the plain banner left empty.
        assertTrue(vungle.show());
        assertSame(vungleBanner, container.getChildAt(0));

        VungleNativeAdItem vungleNative = new VungleNativeAdItem(new VungleNativeAdHolder(new VungleNativeAd(app)));
        vungleNative.network = new AdNetwork("vungle");
        // The native item reuses the container; afterwards it has exactly one child, a group
        // holding one view, so the Vungle banner is no longer a direct child.
        vungleNative.attach(container, 0);
        assertTrue(vungleNative.show());
        assertEquals(1, container.getChildCount());
        assertEquals(1, ((android.view.ViewGroup) container.getChildAt(0)).getChildCount());
    }

    @Test
    public void anyThinkLoadFailureIsReportedAs2006() throws Exception {
        // The whole position load for this reward style reports failure before the adapter path is
        // tested directly.
        AdMediationTest.host(57, recorder, Style.topon_reward_video).load();
        assertEquals(List.of("failed:57"), recorder.events);

        // A one-element array lets the anonymous listener hand the code back, because it may only
        // capture effectively final locals.
        final String[] code = new String[1];
        // An adapter whose load throws; the test does not catch the exception, so it passes only
        // if the listener receives an error with code "2006".
        CustomRewardVideoAdapter broken = new CustomRewardVideoAdapter() {
            public void loadRewardVideoAd(Activity activity, Map<String, Object> serverExtras, ATMediationSetting setting, CustomRewardVideoListener listener) {
                throw new IllegalStateException("broken");
            }
        };
        com.anythink.rewardvideo.a.a.a.lgy509(null, broken, null, new ATMediationSetting(), new CustomRewardVideoListener() {
            public void lgy509(CustomRewardVideoAdapter adapter, AdError error) {
                code[0] = error.getCode();
            }
        });
        assertEquals("2006", code[0]);
    }

    @Test
    public void loadingDialogBecomesCancelableAfterItsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Shows the dialog with a duration of 2000 ms; it is not cancelable until that much
        // main-looper time has passed.
        LoadingDialog.showLoading(2000, activity, true, false, null);
        assertTrue(LoadingDialog.isLoadingShowing());
        assertFalse(shadowOf(LoadingDialog.instance).isCancelable());
        // Advancing the paused main looper by exactly the duration runs the delayed step that
        // makes the dialog cancelable.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertTrue(shadowOf(LoadingDialog.instance).isCancelable());
        // cancelCurrent dismisses the dialog, so isLoadingShowing turns false.
        LoadingDialog.cancelCurrent();
        assertFalse(LoadingDialog.isLoadingShowing());
    }
}
