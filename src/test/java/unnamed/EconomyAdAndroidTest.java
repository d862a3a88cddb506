/*
 * Runs under Robolectric to test ad code that needs the Android main looper or real views; each
 * test runs the looper by hand with shadowOf(Looper.getMainLooper()).idle(). The config server
 * from AdMediationTest is started once before the class and stopped after it. setUp points
 * AppContext at the Robolectric application before each test. The tests cover the Unity holder's
 * show and release, plugin lookup by config id, and the rescale of a tall MediaView.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.common.enum2.Style;
import com.facebook.ads.MediaView;
import com.widget.views.NativeAdLayout;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad holders, plugin registry and media rescale, which need Android's main looper and views. */
@RunWith(RobolectricTestRunner.class)
public class EconomyAdAndroidTest {

    @BeforeClass
    public static void startConfigServer() throws Exception {
        AdMediationTest.startConfigServer();
    }

    @AfterClass
    public static void stopConfigServer() {
        AdMediationTest.stopConfigServer();
    }

    /**
     * JUnit makes a new test instance per test method, so each test gets its own Activity, built
     * and set up here.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        AppContext.set(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theUnityHolderShowsWhileItsAdapterCanAndLetsGo() throws Exception {
        AdMediationTest.Recorder recorder = new AdMediationTest.Recorder();
        AdPositionController host = AdMediationTest.host(57, recorder, Style.unity_interstitial_video);
        AdQueue queue = new AdQueue(host);
        queue.setAdSource(host.adLoadController.state.source);
        // The cast fails the test if the queue's first ad for this source is not a UnityAdAdapter.
        UnityAdAdapter unity = (UnityAdAdapter) queue.nextAd();
        host.attach(activity);
        unity.doLoad();
        // Idling the main looper runs the load callbacks posted there, which hand the loaded
        // holder to the recorder.
        shadowOf(Looper.getMainLooper()).idle();
        AdListenerWrapper holder = (AdListenerWrapper) recorder.loaded;
        assertTrue(holder.show());
        // After release the holder no longer reports ready.
        holder.release();
        assertFalse(holder.isReady());
    }

    @Test
    public void pluginsAreRegisteredByConfigIdAndFoundByTheLoadController() throws Exception {
        AdMediationTest.loadNetworkKeys();
        ConfigSettings config = new ConfigSettings(new JSONObject()); // class name "": a hidden string
        AdPositionConfigs.getInstance().getConfigMap().put(1, config);
        // Clears the ModuleRegistry instance field by reflection, so getInstance builds a fresh
        // registry for this test.
        BoardTest.set(ModuleRegistry.class, null, "instance", null);
        ModuleRegistry registry = ModuleRegistry.getInstance();
        config.pluginId = ConfigCenter.getInstance().getConfigId("");
        // Polls at most 100 times, 50 ms apart (about 5 s), idling the looper each time, until the
        // registry holds an entry for the config id.
        for (int i = 0; i < 100 && registry.getEntry(config.pluginId) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AdLoadController controller = new AdLoadController(config);
        controller.refreshPlugin();
        assertEquals("k1", controller.adPlugin.getKey());
        // Removes the config stored under 1, so later tests do not see it.
        AdPositionConfigs.getInstance().getConfigMap().remove(1);
    }

    @Test
    public void aTallMediaViewIsScaledDownAfterLayout() {
        NativeAdLayout layout = new NativeAdLayout(activity);
        layout.config.maxHeight = 100;
        MediaView media = new MediaView(activity) {
            @Override
            public int getMediaWidth() {
                return 200;
            }

            @Override
            public int getMediaHeight() {
                return 150;
            }
        };
        layout.addView(media, new FrameLayout.LayoutParams(200, 150));
        NativeAdPresenter presenter = new NativeAdPresenter();
        presenter.adLayout = layout;
        presenter.addScaleListener(media);
        activity.setContentView(layout);
        // Idling runs the layout pass, after which the scale listener resizes the media view.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) media.getLayoutParams();
        // The 200x150 media is taller than maxHeight 100, so it is scaled by 100/150: width 200 *
        // 100 / 150 = 133.3, kept as 133, and height 100.
        assertEquals(133, params.width);
        assertEquals(100, params.height);
        assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);
    }
}
