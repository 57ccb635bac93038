/*
 * Tests the crash-report path of the game through Robolectric. Starting AirControlActivity
 * installs a default uncaught-exception handler, which writes a .stacktrace report into the files
 * directory and forwards the exception to the handler that was set before it.
 * ExceptionHandlerService then posts each report to a local HTTP server and deletes the files it
 * sent. Before every simulated start, startProcess clears the manager's registered handler and
 * installs a recording handler, and @After puts back the JVM default.
 */
package dk.lantevik.trace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.game.ExceptionHandler;
import app.game.ExceptionHandlerManager;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import dk.lantevik.aircontrol2.AirControlActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Throwable> passedOn = new ArrayList<Throwable>();
    /**
     * Captured when the test instance is built, before any test replaces it, so restoreHandler can
     * put back the real default and later test classes in the same JVM do not keep the recording
     * lambda.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /** A new process starts the game: no crash handler yet (earlier tests share this class loader). */
    private AirControlActivity startProcess() throws Exception {
        // The static field must be cleared, or the activity keeps the handler registered by an
        // earlier test instead of installing one as a fresh process would.
        Field registered = ExceptionHandlerManager.class.getDeclaredField("handler");
        registered.setAccessible(true);
        registered.set(null, null);
        // Set before the activity is created, so the handler the activity installs forwards to
        // this recorder, which crash() checks.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        return Robolectric.buildActivity(AirControlActivity.class).create().get();
    }

    private static File[] traces(AirControlActivity activity) {
        // Only .stacktrace names count, so any other files the game keeps in its files directory
        // are ignored.
        return activity.getFilesDir().listFiles((d, n) -> n.endsWith(".stacktrace"));
    }

    /** A crash on the main thread reaches the handler the activity installed; returns its report. */
    private File crash(AirControlActivity activity) {
        RuntimeException crash = new RuntimeException("test crash");
        // The handler is called directly instead of throwing, so the test thread survives the
        // simulated crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The handler must pass on the same exception object unchanged, not a wrapper.
        assertSame(crash, passedOn.get(passedOn.size() - 1));
        File[] traces = traces(activity);
        assertEquals(1, traces.length);
        return traces[0];
    }

    /** The next start of a service with a component, the crash service (the game also binds the market's billing service). */
    private Intent nextCrashServiceStart() {
        Intent next = shadowOf(app).getNextStartedService();
        // Starts without a component, such as the billing bind, are skipped by recursing. If the
        // queue runs out, next is null and the test fails.
        return next.getComponent() != null ? next : nextCrashServiceStart();
    }

    private void runService(Intent intent) throws InterruptedException {
        assertEquals(ExceptionHandlerService.class.getName(), intent.getComponent().getClassName());
        ServiceController<ExceptionHandlerService> service =
                Robolectric.buildService(ExceptionHandlerService.class, intent).create().startCommand(0, 7);
        // Polls for at most 500 × 10 ms, about 5 s, and idles the main looper each round so posted
        // work runs, until the service stops itself.
        for (int i = 0; i < 500 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** The crash server the code names (crashreports.example is this machine in tests). */
    private static HttpServer crashServer(HttpHandler handler) throws Exception {
        HttpServer server = null;
        // another test run on this machine may hold the port for a moment
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            } catch (BindException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        // The path the service posts reports to. Other paths get no handler.
        server.createContext("/stacktraces/server.php", handler);
        server.start();
        return server;
    }

    @Test
    public void crashIsWrittenThenPostedAndDeleted() throws Exception {
        File trace = crash(startProcess());
        String report = read(trace);
        assertTrue(report.contains("!!!!!!!!!!!! Crashed"));
        assertTrue(report.contains("test crash"));

        // Holds at most 4 posts. A fifth add would throw inside the handler.
        final BlockingQueue<String> posts = new ArrayBlockingQueue<String>(4);
        HttpServer server = crashServer(ex -> {
            // The body is read as a URL-encoded form and decoded, so the checks can match plain
            // text like package_name=....
            posts.add(URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            // A content length of 2 matches the "OK" body written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("OK".getBytes());
            ex.close();
        });
        try {
            runService(nextCrashServiceStart());
        } finally {
            server.stop(0);
        }
        String post = posts.poll(1, TimeUnit.SECONDS);
        assertTrue(post, post.contains("package_name=" + app.getPackageName()) && post.contains("test crash"));
        // A report is deleted only after the server accepted it.
        assertFalse(trace.exists());
    }

    @Test
    public void unsentTraceIsKeptAndSentAtNextStart() throws Exception {
        File trace = crash(startProcess());
        // the server drops the connection: the post fails and the file stays
        HttpServer server = crashServer(ex -> ex.close());
        try {
            runService(nextCrashServiceStart());
        } finally {
            server.stop(0);
        }
        assertTrue(trace.exists());

        // A second start must find the kept report and hand its name to the service in the
        // "filesList" extra.
        startProcess();
        Intent next = nextCrashServiceStart();
        assertEquals(ExceptionHandlerService.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[] {trace.getName()}, next.getStringArrayExtra("filesList"));
    }

    @Test
    public void caughtExceptionIsReportedOnceThenMergedIntoTheCrash() throws Exception {
        AirControlActivity activity = startProcess();
        IllegalStateException caught = new IllegalStateException("handled one");
        ExceptionHandler.handleCaughtException(caught);
        // Handling the same exception twice must still leave only one report file.
        ExceptionHandler.handleCaughtException(caught);
        File[] reports = traces(activity);
        assertEquals(1, reports.length);
        assertTrue(read(reports[0]).contains("************ Caught exception: ************"));

        // the crash report takes the handled trace in, and the handled one's file goes
        String report = read(crash(activity));
        assertTrue(report.contains("after an exception was caught"));
        assertTrue(report.contains("handled one"));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
