package com.galtabex.vip;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtabex.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Runs the server stand-in in the test's JVM on the port of R.string.server_base_url, and lets a
 * test wait for the app's answers, which arrive on the main looper.
 */
public final class TestServer {

    /** The running stand-in, kept where every Robolectric sandbox of the JVM finds it. */
    private static final String RUNNING = "com.galtabex.vip.TestServer.running";

    /**
     * Per sandbox: store() needs start() to have run in the same sandbox.
     */
    private static StubServer current;

    /** The data of the stand-in started last (the SMS codes it issued, the users...). */
    public static com.google.gson.JsonObject store() {
        return current.store;
    }

    /** Stops the stand-in started before and starts one with a fresh copy of the data file. */
    public static void start() throws Exception {
        // Only a JDK AutoCloseable is kept in the properties: each sandbox loads its own copy of
        // the classes, so a StubServer cast from another sandbox would fail.
        AutoCloseable running = (AutoCloseable) System.getProperties().get(RUNNING);
        if (running != null) {
            running.close();
        }
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
        StubServer server = null;
        // Another test run on this machine may hold the port: wait for it, up to five minutes.
        for (long end = System.currentTimeMillis() + 300_000; server == null; Thread.sleep(500)) {
            try {
                server = new StubServer(URI.create(url).getPort());
            } catch (java.net.BindException e) {
                // Past the deadline the BindException reaches the test.
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
        current = server;
        System.getProperties().put(RUNNING, (AutoCloseable) server::stop);
    }

    /** Stops the stand-in: the app's requests find no server. */
    public static void stop() throws Exception {
        AutoCloseable running = (AutoCloseable) System.getProperties().remove(RUNNING);
        if (running != null) {
            running.close();
        }
    }

    /** Runs the main looper until done says so; fails after 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 20 s deadline is real time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the server stand-in");
            }
            // The short real sleep lets the server's threads answer before each run of the looper.
            Thread.sleep(5);
            // idle() runs only tasks due now; the looper clock does not move, so delayed posts
            // still wait.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
