/*
 * Checks three utilities with background threads: LazyExecutor building its TaskExecutor once and
 * running a NamedRunnable on a thread with that name, TaskExecutor passing a failing task to its
 * listener's onError, and HexDigests failing when no digest algorithm matches its name. Latches
 * with five-second waits let the assertions wait for the worker threads.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LibUtilsTest {

    @Test
    public void lazyExecutorRunsTasks() throws Exception {
        final AtomicInteger created = new AtomicInteger();
        LazyExecutor executor = new LazyExecutor() {
            @Override
            protected TaskExecutor createExecutor() {
                // Counts createExecutor calls; the count of 1 after two execute calls shows the
                // executor is built on first use and then reused.
                created.incrementAndGet();
                return new TaskExecutor(createThreadFactory());
            }
        };
        // One count per submitted task, so await returns only after both have run.
        final CountDownLatch done = new CountDownLatch(2);
        final String[] threadName = new String[1];
        LazyExecutor.NamedRunnable named = new LazyExecutor.NamedRunnable();
        // The name becomes the worker thread's name, which run() records for the assertion.
        named.name = "lib-named";
        named.priority = Thread.NORM_PRIORITY;
        named.delegate = new Runnable() {
            public void run() {
                threadName[0] = Thread.currentThread().getName();
                done.countDown();
            }
        };
        executor.execute(named);
        executor.execute(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, created.get());
        assertEquals("lib-named", threadName[0]);
    }

    @Test
    public void taskExecutorReportsFailures() throws Exception {
        final CountDownLatch failed = new CountDownLatch(1);
        final Runnable boom = new Runnable() {
            public void run() {
                throw new IllegalStateException("boom");
            }
        };
        final Object[] seen = new Object[1];
        // The listener receives the original Runnable, not a wrapper, as assertSame checks.
        new TaskExecutor(new TaskExecutor.ThreadListener() {
            public void onError(Runnable runnable, Throwable t) {
                seen[0] = runnable;
                failed.countDown();
            }

            public void onThreadCreated(Thread t, Runnable r) {
            }
        }).execute(boom);
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        assertSame(boom, seen[0]);
    }

    @Test
    public void hexDigestNeedsItsHiddenAlgorithmName() {
        // the algorithm name is a hidden string (""), which no MessageDigest provider knows
        try {
            HexDigests.hexDigest("abc".getBytes());
            fail();
        } catch (IllegalStateException e) {
            // The lookup failure reaches the caller as an IllegalStateException whose cause is the
            // NoSuchAlgorithmException.
            assertTrue(e.getCause() instanceof java.security.NoSuchAlgorithmException);
        }
    }
}
