/*
 * Owns the one GL application that tests share. start is lazy and synchronized, so the first
 * caller builds the application and every later or concurrent caller reuses it. run hands a task
 * to the application's thread, waits for it on a latch, and rethrows its failure on the calling
 * thread. A test therefore fails on its own thread, while GL calls still happen on the thread that
 * owns the context.
 */
package com.bridedex;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One shared hidden LWJGL3 application (270x480 window, no audio) for tests; {@link #run} runs code on its GL thread
 * and rethrows what it throws. Preferences go to one temporary file (the prefs name is empty). Run under xvfb-run -a.
 */
public class GlTest {
    /**
     * The process id in the file name stops JVMs that run at the same time from sharing a prefs
     * file.
     */
    public static final File PREFS = new File(System.getProperty("java.io.tmpdir"), "fui-test-" + ProcessHandle.current().pid() + ".prefs");
    private static Application app;

    static {
        PREFS.deleteOnExit();
    }

    private static synchronized void start() throws InterruptedException {
        // app is set only in create, so later calls return at once.
        if (app != null) return;
        CountDownLatch created = new CountDownLatch(1);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setInitialVisible(false);
        config.setWindowedMode(270, 480);
        config.disableAudio(true);
        config.setPreferencesConfig(PREFS.getPath(), Files.FileType.Absolute);
        // The Lwjgl3Application constructor runs the main loop and returns only when the
        // application exits, so it needs a thread of its own.
        Thread thread = new Thread(() -> new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                app = Gdx.app;
                created.countDown();
            }
        }, config), "gl");
        // A daemon thread lets the JVM exit when the tests finish, even though the main loop never
        // returns.
        thread.setDaemon(true);
        thread.start();
        // Waits up to 60 s for create to run; if it does not, start throws instead of waiting
        // forever.
        if (!created.await(60, TimeUnit.SECONDS)) throw new IllegalStateException("GL application did not start");
    }

    public static void run(Runnable r) {
        // A one-element array lets the posted lambda hand its failure back to this thread.
        Throwable[] error = new Throwable[1];
        try {
            start();
            CountDownLatch done = new CountDownLatch(1);
            // postRunnable runs the task on the application thread during a later loop iteration.
            app.postRunnable(() -> {
                try {
                    r.run();
                } catch (Throwable t) {
                    error[0] = t;
                } finally {
                    // Counting down in finally releases the waiting thread even when the task
                    // throws.
                    done.countDown();
                }
            });
            if (!done.await(60, TimeUnit.SECONDS)) throw new IllegalStateException("GL runnable timed out");
        } catch (InterruptedException e) {
            // An interrupt while waiting is turned into an unchecked exception, so run declares
            // nothing.
            throw new IllegalStateException(e);
        }
        // RuntimeExceptions and Errors, JUnit's AssertionError included, are rethrown as they are,
        // so failures report unchanged; any other throwable is wrapped.
        if (error[0] instanceof RuntimeException) throw (RuntimeException) error[0];
        if (error[0] instanceof Error) throw (Error) error[0];
        if (error[0] != null) throw new RuntimeException(error[0]);
    }
}
