/*
 * Checks that the event tracker inside an AdManager reaches the recording callback as kind-512
 * reports carrying up to two integer arguments, and that round counters travel as a map of extras.
 * The manager helper sets ShaderProgram's global prepend code so the manager's shaders compile,
 * builds the manager and then clears that code again. Each test runs inside GlTest.run and
 * disposes the manager at its end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.bridedex.GlTest;
import com.telmelio.game.AdManager;

import org.junit.Test;

public class EventTrackerTest {
    /** An AdManager whose shaders compile although their sources are hidden strings (""). */
    static AdManager manager(AdPointCallback callback) {
        // With pedantic off, setting or looking up a uniform or attribute the compiled program
        // lacks is ignored instead of throwing.
        ShaderProgram.pedantic = false;
        // The prepended vertex and fragment code each hold a complete main, so the program
        // compiles whatever source follows it.
        ShaderProgram.prependVertexCode = "attribute vec4 a_position;\nvoid main() { gl_Position = a_position; }\n";
        ShaderProgram.prependFragmentCode = "#ifdef GL_ES\nprecision mediump float;\n#endif\nvoid main() { gl_FragColor = vec4(1.0); }\n";
        try {
            return new AdManager(callback);
        } finally {
            // These prepend fields are static and shared by every ShaderProgram created later, so
            // they are reset in finally even when the constructor throws.
            ShaderProgram.prependVertexCode = ShaderProgram.prependFragmentCode = "";
        }
    }

    @Test
    public void eventsReachReportAsKind512WithTheirArguments() {
        GlTest.run(() -> {
            RecordingAdPointCallback callback = new RecordingAdPointCallback();
            AdManager manager = manager(callback);
            AdEventTracker tracker = manager.tracker;

            // The three calls give three reports in call order: start() fills neither argument,
            // report(2) fills only a, and trackScore(7, 9) fills a and b.
            tracker.start();
            tracker.report(2);
            tracker.trackScore(7, 9);
            assertEquals(3, callback.reports.size);
            RecordingAdPointCallback.Report start = callback.reports.get(0);
            assertEquals(512, start.kind);
            assertEquals("", start.name); // event names are hidden strings
            assertNull(start.a);
            assertNull(start.b);
            assertNull(start.extras);
            assertEquals(2, callback.reports.get(1).a);
            assertNull(callback.reports.get(1).b);
            assertEquals(7, callback.reports.get(2).a);
            assertEquals(9, callback.reports.get(2).b);
            manager.dispose();
        });
    }

    @Test
    public void roundStatsCarryTheCountersAsExtras() {
        GlTest.run(() -> {
            RecordingAdPointCallback callback = new RecordingAdPointCallback();
            AdManager manager = manager(callback);
            // Two type-1 successes and one type-1 failure give holeHits 2 and holeMisses 1, as the
            // next asserts check.
            RoundHitStats counters = new RoundHitStats();
            counters.countType1Success();
            counters.countType1Success();
            counters.countType1Fail();
            counters.countType2Success();
            counters.countType2Fail();
            counters.countType3();
            counters.countType11();
            counters.countReward();
            assertEquals(2, counters.holeHits);
            assertEquals(1, counters.holeMisses);

            manager.tracker.trackRoundStats(3, 4, counters);
            // peek() returns the last report added, the one made by trackRoundStats.
            RecordingAdPointCallback.Report r = callback.reports.peek();
            assertEquals(512, r.kind);
            assertEquals(3, r.a);
            assertEquals(4, r.b);
            // the seven keys are hidden strings (""), so the last value put wins
            assertEquals(1, r.extras.size);
            assertEquals(counters.mysteryRewards, r.extras.get(""));

            // Summing the seven counters checks all of them with one assertion after reset().
            counters.reset();
            assertEquals(0, counters.holeHits + counters.holeMisses + counters.starHits + counters.starMisses
                    + counters.basketHits + counters.baffleHits + counters.mysteryRewards);
            manager.dispose();
        });
    }
}
