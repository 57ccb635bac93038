package app.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.Tracker;
import com.sun.net.httpserver.HttpServer;

import dk.lantevik.aircontrol2.AirControlActivity;
import dk.lantevik.views.GameActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared steps of the ads, analytics and network job tests. */
final class AdsTestSupport {
    private AdsTestSupport() {
    }

    /**
     * Forgets the process-wide holders a previous test filled, as a new process would start. Async
     * tasks get a pool of their own: earlier tests' SNTP requests, unanswered, hold theirs for 60 s.
     */
    static void freshProcess() {
        // Stops any game the previous test left running before its holders are cleared.
        GameDriver.stopLast();
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        PreferencesHolder.appPrefs = null;
        PreferencesHolder.userPrefs = null;
        PreferencesHolder.cachePrefs = null;
        CloudDeviceRegistryHolder.instance = null;
        OnlineProperties.instance = null;
        LocationTracker.instance = null;
        AdManager2.instance = null;
        AdController.configured = false;
        AdController.recentlyConfigured = false;
        EventLogger.INSTANCE.events.clear();
        Tracker.sentHits.clear();
        // Ads stay unloaded unless a test turns this on.
        AdRequest.testAdsLoad = false;
        Engine.signedIn = false;
        GameHelper.setConnectOnStart(true);
    }

    /** onCreate, onStart, onResume of the main activity, shown with window focus. */
    static ActivityController<AirControlActivity> create() {
        return Robolectric.buildActivity(AirControlActivity.class).create().start().resume().visible().windowFocusChanged(true);
    }

    /** A player who has finished the given number of games (GameOverScreen counts them so). */
    static void gamesPlayed(int games) {
        // This adds to the stored count, so two calls add up; run freshProcess first to count from
        // zero.
        CloudDeviceRegistryHolder.getInstance().incrementDecimal(GameActivity.gamesPlayedPref, new MaskedInt(games));
    }

    /** Runs the start the loading image's draw hook posts (GameStartTask), then idles. */
    static void startGame(AirControlActivity activity) {
        // Runs synchronously on the test thread; the idle afterwards lets the work it posts
        // finish.
        new GameStartTask(activity, activity).run();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds or 5 s have passed; returns the condition. */
    static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Sleeps 10 ms between idles so that background threads can make progress.
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        // Checked once more, so a condition that holds at the deadline still counts.
        return condition.call();
    }

    /** Starts the game and waits until the first online properties fetch has ended. */
    static ActivityController<AirControlActivity> createAndFetch() throws Exception {
        ActivityController<AirControlActivity> c = create();
        // Returns once loading has finished, whether it succeeded or not, and also when 5 s run
        // out.
        idleUntil(() -> OnlineProperties.instance.isFinishedLoading());
        return c;
    }

    /** games.example in tests: HTTP on 127.0.0.1:80 answering GETs of the properties file with body and status. */
    static final class PropertyServer implements AutoCloseable {
        /**
         * Counts fetches, so tests can check how often the file was requested.
         */
        final AtomicInteger hits = new AtomicInteger();
        volatile String body;
        volatile int status = 200;
        private final HttpServer server;

        PropertyServer(String body) throws IOException {
            this.body = body;
            // Binding fails if port 80 is already taken; a backlog of 0 takes the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            // other paths (crash reports go to the same address in tests) get 404
            server.createContext("/ac2onlineproperties.txt", exchange -> {
                hits.incrementAndGet();
                // The body is read on each request, so a test can change body and status while the
                // server runs.
                byte[] bytes = this.body.getBytes(StandardCharsets.ISO_8859_1);
                // HttpServer treats a length of 0 as chunked, so an empty body is sent chunked.
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
        }

        @Override
        public void close() {
            // Stops at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }
}
