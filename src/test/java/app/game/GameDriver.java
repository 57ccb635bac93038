package app.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol2.AirControlActivity;
import dk.lantevik.opengl.GLSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the main activity under Robolectric and does only the host's part that Robolectric leaves
 * undone: one draw of the loading view, the GL surface created and changed, frames requested.
 */
public final class GameDriver {
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;

    public final ActivityController<AirControlActivity> controller;
    public final AirControlActivity activity;
    public GLSurfaceView glView;

    private GameDriver(ActivityController<AirControlActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Uncaught exceptions that reached the host's default handler (Android always has one; a JVM has none). */
    public static final java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();

    /** create/start/resume the activity, draw the loading image, bring up the GL surface. */
    public static GameDriver start() {
        crashes.clear();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                crashes.add(e);
            }
        });
        GameDriver d = new GameDriver(Robolectric.buildActivity(AirControlActivity.class).setup());
        d.idle();
        View load = d.activity.findViewById(R.id.loadimage);
        Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        load.draw(new Canvas(bmp));
        d.idle();
        d.glView = AirControlActivity.getGameController(d.activity).gameEvents.glView;
        SurfaceHolder holder = d.glView.getHolder();
        d.glView.surfaceCreated(holder);
        d.glView.surfaceChanged(holder, 0, WIDTH, HEIGHT);
        d.frames(8);
        return d;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests n frames, letting the GL thread draw each, then runs what they posted to the UI thread. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            glView.requestRender();
            waitForFrame();
            idle();
        }
    }

    private void waitForFrame() {
        final Object lock = new Object();
        final boolean[] done = {false};
        AirControlActivity.getGameController(activity).gameEvents.glRenderer.queueEvent(new Runnable() {
            public void run() {
                synchronized (lock) { done[0] = true; lock.notifyAll(); }
            }
        });
        glView.requestRender();
        synchronized (lock) {
            long end = System.currentTimeMillis() + 10000;
            while (!done[0] && System.currentTimeMillis() < end) {
                try { lock.wait(50); } catch (InterruptedException e) { return; }
                idle();
            }
        }
    }
}
