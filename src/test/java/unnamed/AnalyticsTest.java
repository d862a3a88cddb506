/*
 * Exercises the analytics stack under Robolectric. Events made through EventTracker are flushed by
 * AnalyticsTracker into EventHub's loader store, and their uploads go to a local StandInServer and
 * retry on the main looper with a back-off. Other tests check the sampling bucket kept by the
 * config's counter, that ReportBuilder records attribution once per install, the network and
 * device readers, and that EventUploader closes a response body. The singletons outlive each test
 * in a run, so the tests compare against values read first. The After hook clears the two system
 * properties the tests set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.android.data.record.RecordType;
import com.appsflyer.AppsFlyerLib;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Runs after every test so that the server address and attribution flag set by one test do not
     * reach the next through the system properties.
     */
    @After
    public void clearSettings() {
        System.clearProperty("pinball.server");
        System.clearProperty("pinball.flag.appsflyer");
    }

    /**
     * Returns the config singleton after init against the Robolectric application; several tests
     * call it, so init runs again on the same instance each time.
     */
    static AnalyticsConfig config() {
        AnalyticsConfig config = AnalyticsConfig.getInstance();
        config.init(RuntimeEnvironment.getApplication());
        return config;
    }

    @Test
    public void eventIsQueuedWithDeviceParamsAndRetriedWithBackoff() throws Exception {
        // The server is built from a temporary file that holds an empty JSON object.
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, "{}".getBytes());
        StandInServer server = new StandInServer(file, 0);
        try {
            System.setProperty("pinball.server", server.getBaseUrl());
            config().getEndpoints().clear();
            EventHub hub = EventHub.getInstance();
            hub.backoff.cancel(); // earlier tests of this run may have failed uploads too

            // The value 3 under eb_key1 is the marker used below to pick this event out of the
            // queued records.
            EventTracker.getInstance().createEvent("level_end").put("eb_key1", 3).send();
            AnalyticsTracker.flush();
            // Idling the main looper runs the work that flush posted, including the first upload
            // attempt.
            shadowOf(Looper.getMainLooper()).idle();

            // the upload's digest name is a hidden string (""), so each attempt fails before anything is sent:
            // the event stays queued, with the device parameters the dispatcher added
            assertTrue(server.getEvents().isEmpty());
            // other tests of this run may have queued events of their own: take this one
            JSONObject json = null;
            // Reads up to 100 primary records; if several carry the marker, the last one read is
            // kept.
            for (AdInfo info : hub.loader.getStore().query(RecordType.PRIMARY, 100)) {
                if (info.toJson().optInt("eb_key1") == 3) {
                    json = info.toJson();
                }
            }
            assertNotNull(json);
            assertTrue(json.get("") instanceof JSONObject); // device block, its field names hidden too
            hub.loader.getStore().save(RecordType.PRIMARY, json);

            // retried at the default delay; from the third failure on the back-off starts at 20 s and doubles
            assertEquals(0, hub.backoff.getDelay());
            // Each 61-second idle lets the pending retry run and fail. Two more failures bring the
            // delay to 20000 ms, and one further failure doubles it to 40000 ms.
            for (int i = 0; i < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            }
            assertEquals(20000, hub.backoff.getDelay());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(40000, hub.backoff.getDelay());
            // After every retry the loader still holds one record in its batch, and the server has
            // received nothing.
            assertEquals(1, hub.loader.getBatchSize());
            assertTrue(server.getEvents().isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void samplingRateIsKeptAndDropsEventsOutsideIt() {
        AnalyticsConfig config = config();
        Counter store = config.getSamplingRateStore();
        // The bucket is drawn once and stored: it must lie in 1..100, and a second read must
        // return the same value.
        int bucket = store.getCount();
        assertTrue(bucket >= 1 && bucket <= 100);
        assertEquals(bucket, store.getCount());

        // A count of 100 covers every bucket, so the device is sampled. A count of bucket - 1
        // leaves the bucket outside, so with bucket 37 a count of 36 gives false.
        store.setCount(100);
        assertEquals(100, store.getTotal());
        assertTrue(config.isSampled());
        // A bucket of 1 has no lower count to try, so the drop check runs only for buckets above
        // 1.
        if (bucket > 1) {
            store.setCount(bucket - 1);
            assertFalse(config.isSampled());
            shadowOf(Looper.getMainLooper()).idle();
            // Comparing the batch size before and after the send shows that an unsampled event
            // never enters the queue.
            int before = EventHub.getInstance().loader.getBatchSize();
            EventTracker.getInstance().createEvent("dropped").send();
            AnalyticsTracker.flush();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before, EventHub.getInstance().loader.getBatchSize());
        }
        // Restores full sampling so that later tests in the same run still send their events.
        store.setCount(100);
    }

    @Test
    public void attributionIsRecordedOncePerInstall() {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.set(context);
        ReportBuilder builder = new ReportBuilder();
        builder.init(context);
        // Idling runs whatever init posted to the main looper before the reports are sent.
        shadowOf(Looper.getMainLooper()).idle();

        // The first report marks the install as sent and stores session1. The second report
        // carries session2, yet session1 stays, so only the first report per install is recorded.
        builder.sendReport(true, false, false, false, false, false, false, false,
                "url", "", "", "", "session1", "device1", "campaign", "source", "medium");
        AdIdStore store = AdIdStore.getInstance(context);
        assertTrue(store.isSent());
        assertEquals("session1", store.loadSessionId());
        builder.sendReport(true, false, false, false, false, false, false, false,
                "url", "", "", "", "session2", "device2", "campaign", "source", "medium");
        assertEquals("session1", store.loadSessionId());

        // the install event goes to the tracker and, when switched on, to AppsFlyer
        System.setProperty("pinball.flag.appsflyer", "true");
        // Drains the events left by earlier steps so that the next take holds only the install
        // event.
        EventTracker.getInstance().takePending();
        // Reads the library's tracked count first, so the check below is relative to calls made by
        // other tests.
        int tracked = AppsFlyerLib.getInstance().tracked.size();
        AnalyticsTracker.trackEvent(context, "organic");
        List<AnalyticsEvent> events = EventTracker.getInstance().takePending();
        assertEquals(1, events.size());
        assertTrue(events.get(0).properties().get("") instanceof Long); // name, referrer, time: one hidden key, the last wins
        assertEquals(tracked + 1, AppsFlyerLib.getInstance().tracked.size());
    }

    @Test
    public void networkAndDeviceInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the permission and service names are hidden strings (""): the checks answer "offline"
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        assertFalse(NetworkUtils.isNetworkConnected(context));
        assertFalse(NetworkUtils.isWifiConnected(context));
        assertEquals(0, NetworkUtils.getNetworkType(context));

        // The device block is built from Build fields: "Android", the SDK level as text, and the
        // manufacturer and model joined by "; ".
        JSONObject device = DeviceInfo.getDeviceInfo();
        assertEquals("Android", device.getString("os"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), device.getString("osVersion"));
        assertEquals(Build.MANUFACTURER + "; " + Build.MODEL, device.getString("deviceType"));

        SessionInfoProvider app = config().getAppInfo();
        assertEquals(34, app.getVersionCode());
        assertEquals("1.2.0", app.getVersionName());
        assertFalse(app.isAppUpdated());
        DeviceSession session = config().getSession();
        assertEquals("Android", session.getPlatformId());
        assertTrue(session.getDensityDpi() > 0);
    }

    @Test
    public void uploadResponseIsClosed() {
        // A one-element array lets the anonymous body record close() from inside its method,
        // because a captured local must be effectively final.
        boolean[] closed = {false};
        ResponseBody body = new ResponseBody() {
            public MediaType contentType() { return null; }
            public long contentLength() { return 0; }
            public BufferedSource source() { return new Buffer(); }
            public void close() { closed[0] = true; }
        };
        // Response.Builder needs a request with a valid URL; the loopback address means no name
        // lookup is done.
        Request request = new Request.Builder().url("http://" + InetAddress.getLoopbackAddress().getHostAddress() + "/").build();
        // The uploader is given null and the call is null too: a failing 500 response must still
        // have its body closed, which the flag proves.
        new EventUploader(null).onResponse(null, new Response.Builder().request(request)
                .protocol(Protocol.HTTP_1_1).code(500).message("").body(body).build());
        assertTrue(closed[0]);
    }
}
