/*
 * Tests the viewability side: root-view collection order, screen-state monitors pushing foreground
 * state into registered sessions, the SDK initializers and volume publishing, and verification
 * scripts sent through task queues. Two test-only session subclasses override gbz5w3I to return
 * one publisher that records what it receives. Each test adds a session to a registry, drives the
 * code under test, then reads lastForeground, lastVolume or scripts. Both registries are
 * singletons shared by every test, so clearSessions empties them after each one. Broadcasts are
 * delivered by idling the main looper.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewabilityTest {

    /** InMobi-copy session whose state publisher records the last foreground state it was given */
    static class InMobiSession extends com.iab.omid.library.inmobi.adsession.Lw046 {
        /**
         * Null until the publisher's boolean overload runs; comparing against Boolean.TRUE or
         * Boolean.FALSE makes a missing call fail the test.
         */
        Boolean lastForeground;
        /**
         * Set by the float overload; if it stayed null, the unboxing in the volume assertion would
         * throw.
         */
        Float lastVolume;
        /**
         * A single publisher that every gbz5w3I call returns, so whatever the code under test
         * publishes lands in these fields.
         */
        private final Publisher publisher = new Publisher() {
            @Override
            public void lgy509(boolean foreground) {
                lastForeground = foreground;
            }

            @Override
            public void lgy509(float volume) {
                lastVolume = volume;
            }
        };

        /**
         * The view may be null, as in inMobiInitializerStartsOmidManager, where only volume
         * updates are checked.
         */
        InMobiSession(View adView) {
            super(adView);
        }

        @Override
        public Publisher gbz5w3I() {
            return publisher;
        }
    }

    /** AdColony-copy session whose state publisher records the last foreground state it was given */
    static class AdColonySession extends com.iab.omid.library.adcolony.adsession.Lw046 {
        Boolean lastForeground;
        final List<String> scripts = new ArrayList<>();
        private final Publisher publisher = new Publisher() {
            @Override
            public void lgy509(boolean foreground) {
                lastForeground = foreground;
            }

            @Override
            public void kR52A(String js, long timestamp) {
                scripts.add(js + "@" + timestamp);
            }
        };

        AdColonySession() {
            // Uses the id "s"; tests that filter sessions by id call the id constructor instead.
            this("s");
        }

        AdColonySession(String id) {
            super(id);
        }

        @Override
        public Publisher gbz5w3I() {
            return publisher;
        }
    }

    @After
    public void clearSessions() {
        // Without this, sessions left in the singleton registries would receive the next test's
        // state changes and scripts.
        AdSessionRegistry.getInstance().getSessions().clear();
        SessionRegistry.getInstance().getSessions().clear();
    }

    /**
     * Adds a new view under the activity's content frame, so that activity's decor view becomes
     * the view's root.
     */
    static View viewIn(Activity activity) {
        View view = new View(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    @Test
    public void rootViewsVisitedBottomToTop() {
        Activity high = Robolectric.buildActivity(Activity.class).setup().get();
        Activity low = Robolectric.buildActivity(Activity.class).setup().get();
        // The two decor views get translationZ 5 and 1, so the high activity sits above the low
        // one.
        high.getWindow().getDecorView().setTranslationZ(5);
        low.getWindow().getDecorView().setTranslationZ(1);
        AdSessionRegistry.getInstance().getSessions().add(new com.iab.omid.library.inmobi.adsession.Lw046(viewIn(high)));
        AdSessionRegistry.getInstance().getSessions().add(new com.iab.omid.library.inmobi.adsession.Lw046(viewIn(low)));
        // The high activity gets a second session, so its root appears twice among the three
        // sessions.
        AdSessionRegistry.getInstance().getSessions().add(new com.iab.omid.library.inmobi.adsession.Lw046(viewIn(high)));

        RootViewCollector collector = new RootViewCollector(null);
        assertEquals(0, collector.getViewInfo(null).optInt(""));
        final List<View> visited = new ArrayList<>();
        collector.traverse(null, new JSONObject(), new ViewTreeTraverser.ViewVisitor() {
            public void visit(View view, ViewTreeTraverser walker, JSONObject parentInfo) {
                visited.add(view);
            }
        }, false);
        // Three sessions give only two visits: the repeated root is visited once, and the root
        // with lower Z comes first.
        assertEquals(2, visited.size());
        assertSame(low.getWindow().getDecorView(), visited.get(0));
        assertSame(high.getWindow().getDecorView(), visited.get(1));
    }

    static void broadcast(String action) {
        // sendBroadcast only queues the delivery; idling the main looper runs the registered
        // receivers before the helper returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenStateMonitor() {
        Context app = RuntimeEnvironment.getApplication();
        AdColonySession session = new AdColonySession();
        SessionRegistry.getInstance().getSessions().add(session);
        final List<Boolean> changes = new ArrayList<>();
        ScreenStateMonitor monitor = ScreenStateMonitor.getInstance();
        monitor.setContext(app);
        monitor.setListener(new ScreenStateMonitor.Listener() {
            public void onScreenChanged(boolean screenOn) {
                changes.add(screenOn);
            }
        });
        // start publishes the current state at once: the screen is on, so the session receives
        // true before any broadcast.
        monitor.start();
        assertEquals(Boolean.TRUE, session.lastForeground);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(monitor.isScreenOn());
        assertEquals(Boolean.FALSE, session.lastForeground);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertTrue(monitor.isScreenOn());
        monitor.stop();
        // After stop the receiver no longer acts, so this SCREEN_OFF leaves the monitor on and
        // adds no change.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertTrue(monitor.isScreenOn());
        // Only the two delivered broadcasts reach the listener; start itself adds no entry.
        assertEquals(List.of(false, true), changes);
    }

    @Test
    public void inMobiScreenStateMonitor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InMobiSession session = new InMobiSession(viewIn(activity));
        AdSessionRegistry.getInstance().getSessions().add(session);
        final List<Boolean> changes = new ArrayList<>();
        InMobiScreenStateMonitor monitor = InMobiScreenStateMonitor.getInstance();
        monitor.init(RuntimeEnvironment.getApplication());
        monitor.setListener(new InMobiScreenStateMonitor.ScreenStateListener() {
            public void onScreenStateChanged(boolean isScreenOn) {
                changes.add(isScreenOn);
            }
        });
        monitor.start();
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(Boolean.FALSE, session.lastForeground);
        // For this monitor, USER_PRESENT is the broadcast that brings the session back to
        // foreground.
        broadcast(Intent.ACTION_USER_PRESENT);
        assertEquals(Boolean.TRUE, session.lastForeground);
        monitor.stop();
        assertEquals(List.of(false, true), changes);
    }

    @Test
    public void inMobiInitializerStartsOmidManager() {
        Context app = RuntimeEnvironment.getApplication();
        InMobiSession session = new InMobiSession(null);
        AdSessionRegistry.getInstance().getSessions().add(session);
        InMobiSdkInitializer initializer = new InMobiSdkInitializer();
        initializer.initialize(app);
        assertTrue(initializer.isInitialized());
        // initialize stores the given application in AppContext.
        assertSame(app, AppContext.get());
        OmidManager manager = OmidManager.getInstance();
        manager.start();
        // setVolume keeps the value and also publishes it to the registered session.
        manager.setVolume(0.5f);
        assertEquals(0.5f, session.lastVolume, 0f);
        assertEquals(0.5f, manager.getVolume(), 0f);
        manager.stop();
    }

    @Test
    public void sdkInitializerPreparesSessionsAndScreenMonitor() {
        Context app = RuntimeEnvironment.getApplication();
        SdkInitializer initializer = new SdkInitializer();
        initializer.initialize(app);
        assertTrue(initializer.isInitialized());
        AdColonySession session = new AdColonySession();
        SessionRegistry.getInstance().getSessions().add(session);
        ScreenStateMonitor.getInstance().start();
        assertEquals(Boolean.TRUE, session.lastForeground);
        ScreenStateMonitor.getInstance().stop();
        try {
            // A null context is rejected with IllegalArgumentException, which the empty catch
            // accepts.
            initializer.initialize(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void verificationScriptsReachListedSessionsInOrder() throws Exception {
        // Only id "a" is in the allowed set, so session "b" must receive no script.
        AdColonySession listed = new AdColonySession("a");
        AdColonySession other = new AdColonySession("b");
        SessionRegistry.getInstance().getSessions().add(listed);
        SessionRegistry.getInstance().getSessions().add(other);
        HashSet<String> ids = new HashSet<>(List.of("a"));
        // Two tasks on a serial queue must deliver in enqueue order; the loop polls up to 100
        // times, 20 ms apart, idling the main looper so that work posted to it runs.
        SerialTaskQueue queue = new SerialTaskQueue();
        queue.enqueue(new OmidVerificationTask(null, ids, new JSONObject().put("n", 1), 7L));
        queue.enqueue(new OmidVerificationTask(null, ids, new JSONObject().put("n", 2), 8L));
        for (int i = 0; i < 100 && listed.scripts.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A separate TaskQueue delivers the third script to the same session afterwards.
        TaskQueue queue2 = new TaskQueue();
        queue2.enqueue(new OmidVerificationTask(null, ids, new JSONObject().put("n", 3), 9L));
        for (int i = 0; i < 100 && listed.scripts.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each JSON object arrives as its compact string with the task's timestamp appended, in
        // the order 7, 8, 9.
        assertEquals(List.of("{\"n\":1}@7", "{\"n\":2}@8", "{\"n\":3}@9"), listed.scripts);
        assertTrue(other.scripts.isEmpty());
    }
}
