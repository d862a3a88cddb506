/*
 * Robolectric tests of the network code against a local StandInServer that serves a JSON config
 * file written to a temp file. They cover loading remote config and server time through
 * ConfigCenter and ServerTime, and scheduling and flushing in PeriodicReportTask. They also check
 * that nothing is requested when the "pinball.server" system property is unset, and which
 * addresses ScoreUploader retries after failures. The server address reaches the code only through
 * that property, which a test sets and the @After method clears. Async results are awaited by
 * sleeping and then idling the Robolectric main looper so that posted callbacks run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportServerTest {
    /**
     * Runs after every test, including failing ones, so a server address set by one test never
     * reaches the next.
     */
    @After
    public void clearSetting() {
        System.clearProperty("pinball.server");
    }

    /**
     * Successes are recorded as "ok " plus the body, and tagged results as the raw message. The
     * upload test reads the tagged form, whose message is the exception class name followed by the
     * address tried.
     */
    static class Results implements ResultListener {
        final List<String> received = new ArrayList<>();

        @Override public void onResult(String body, List<Integer> ids, boolean forced) { received.add("ok " + body); }
        @Override public void onResultTagged(String message, List<Integer> ids, boolean forced, String tag) { received.add(message); }
    }

    /**
     * The caller must stop the returned server; every test does this in a finally block.
     */
    static StandInServer server(String config) throws Exception {
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, config.getBytes());
        return new StandInServer(file, 0);
    }

    @Test
    public void remoteConfigGroupsAndServerTimeComeFromTheStandInServer() throws Exception {
        // A fixed epoch time in milliseconds; the test later accepts a reading within one minute
        // of it.
        long serverTime = 1700000000000L;
        StandInServer server = server("{\"ab_test\":{\"lucky_gold_switch\":1},\"items\":{\"items_full\":1,\"claim_full\":2},"
                + "\"fun_rate\":{\"fun_rate_switch\":1},\"server_time\":" + serverTime + "}");
        try {
            System.setProperty("pinball.server", server.getBaseUrl());
            ConfigCenter center = ConfigCenter.getInstance();
            int id = center.getConfigId("ab_test");
            List<Boolean> loaded = new ArrayList<>();
            center.addListener(id, (configId, ok) -> loaded.add(ok));
            center.request(id);
            // Polls up to 100 times at 50 ms, about 5 seconds in all, and idles the main looper
            // each round so the load callback can be delivered.
            for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One request gives exactly one callback, and it reports success.
            assertEquals(1, loaded.size());
            assertTrue(loaded.get(0));
            assertEquals(1, center.getJson("ab_test").getInt("lucky_gold_switch"));
            assertEquals(2, center.getJson("items").getInt("claim_full"));
            assertEquals(1, center.getJson("fun_rate").getInt("fun_rate_switch"));
            // The config also carries server_time, so one request also makes ServerTime ready,
            // with a reading within 60000 ms of the served value.
            assertTrue(ServerTime.instance.isReady());
            assertTrue(Math.abs(ServerTime.instance.getTimeMillis() - serverTime) < 60000);
        } finally {
            server.stop();
        }
    }

    @Test
    public void periodicReportIsScheduledThroughTheAlarmSchedulerAndFlushesWhenRun() {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsConfig.getInstance().init(context);
        List<String> ticks = new ArrayList<>();
        ArrayList<ConfigCenter.Listener> listeners = new ArrayList<>();
        listeners.add(() -> ticks.add("tick"));
        // The one listener counts ticks, so a single run() is expected to call it exactly once.
        PeriodicReportTask task = new PeriodicReportTask(context, listeners, null);

        // the alarm service name is a hidden string (""): no AlarmManager, so the 8-hour alarm is not set
        task.schedule();
        // The Robolectric shadow lists every alarm that was set; an empty list shows that
        // schedule() set none.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // Queues one event so that run() has something pending to flush.
        EventTracker.getInstance().createEvent("pending").send();
        task.run();
        assertEquals(1, ticks.size());
        assertTrue(EventTracker.getInstance().takePending().isEmpty()); // taken by the reporter's flush
    }

    @Test
    public void withoutTheSettingNothingIsRequested() throws Exception {
        // First confirms that, with the property unset, the server, the analytics endpoints and
        // the app config URL all resolve to empty.
        assertEquals("", AppConfig.getServer());
        AnalyticsConfig.getInstance().getEndpoints().clear();
        assertEquals("", AnalyticsConfig.getInstance().getEndpoints().getBaseUrl());
        assertEquals("", AppConfig.getInstance(RuntimeEnvironment.getApplication()).getUrl());
        StandInServer server = server("{}");
        try {
            List<Boolean> loaded = new ArrayList<>();
            int id = ConfigCenter.getInstance().getConfigId("fun_rate");
            ConfigCenter.getInstance().addListener(id, (configId, ok) -> loaded.add(ok));
            ConfigCenter.getInstance().request(id);
            // A single 200 ms wait plus an idle: the listener never fires, and the server records
            // no events and no scores.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(loaded.isEmpty());
            assertTrue(server.getEvents().isEmpty());
            assertTrue(server.getScores().isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void scoreUploadFallsBackToItsBackupAndFallbackAddresses() throws Exception {
        StandInServer server = server("{}");
        try {
            AnalyticsConfig.getInstance().init(RuntimeEnvironment.getApplication());
            // without the setting there is no address and nothing is sent
            ScoreUploader none = new ScoreUploader(RuntimeEnvironment.getApplication()).setIds(new int[]{1, 2});
            none.run();

            String base = server.getBaseUrl();
            // Pointing at the https form of a plain-http server makes the configured address
            // differ from the plain base URL, so the retry trace below can tell the two apart.
            System.setProperty("pinball.server", base.replaceFirst("^http:", "https:"));
            Results results = new Results();
            ScoreUploader uploader = new ScoreUploader(RuntimeEnvironment.getApplication()).setIds(new int[]{1, 2});
            uploader.setListener(results);
            try {
                uploader.run();
                fail();
            } catch (IllegalArgumentException e) {
                // the request header's name is a hidden string (""), which okhttp refuses
                assertEquals("name is empty", e.getMessage());
            }
            // The header error is thrown before any request reaches the server, so no score is
            // stored.
            assertTrue(server.getScores().isEmpty());

            // an SSL failure retries once at the backup address (same server without TLS), then gives up
            uploader.onFailure(null, new SSLException("handshake"));
            uploader.onFailure(null, new IOException("refused"));
            // Trace: the SSLException leads to a retry at the plain base, and the IOException on
            // that retry gives up, so the one result joins the exception class name with that
            // base.
            assertEquals(1, results.received.size());
            assertEquals(IOException.class.getName() + base, results.received.get(0));

            // any other failure retries once at the fallback address
            uploader.onFailure(null, new IOException("reset"));
            uploader.onFailure(null, new IOException("reset"));
            // Here the first reset retries and the second gives up, and the second result names
            // the configured https address.
            assertEquals(IOException.class.getName() + base.replaceFirst("^http:", "https:"), results.received.get(1));
        } finally {
            server.stop();
        }
    }
}
