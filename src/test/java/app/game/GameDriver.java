package app.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.android.vending.billing.MarketBillingService;
import com.fourpixels.aircontrol2full.R;
import com.google.android.gms.common.SignInActivity;

import dk.lantevik.aircontrol2.AirControlActivity;
import dk.lantevik.opengl.GLSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the main activity under Robolectric and does only the host's part that Robolectric leaves
 * undone: the market's billing service to bind, window focus, one draw of the loading view, the GL
 * surface created and changed, frames requested; and it hands the market's buy screen's answer back.
 */
public final class GameDriver {
    /**
     * The GL surface size in pixels; the loading image is drawn at this size too.
     */
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;

    public final ActivityController<AirControlActivity> controller;
    public final AirControlActivity activity;
    public GLSurfaceView glView;
    /** The market's billing service on this device. */
    public MarketBillingService market;

    private GameDriver(ActivityController<AirControlActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Uncaught exceptions that reached the host's default handler (Android always has one; a JVM has none). */
    public static final java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();

    /** create/start/resume the activity, draw the loading image, bring up the GL surface. */
    public static GameDriver start() {
        return start(false);
    }

    private static GameDriver start(boolean bonusTakenToday) {
        stopLast();
        crashes.clear();
        // Replaced on each start, so an uncaught exception from any thread is printed and
        // recorded.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                crashes.add(e);
            }
        });
        // A new billing service per start, bound for the market's billing intent so that the
        // game's bind finds it.
        MarketBillingService market = new MarketBillingService(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", MarketBillingService.class.getName()), market);
        // setup() runs create through resume and visible; window focus is then given.
        GameDriver d = new GameDriver(Robolectric.buildActivity(AirControlActivity.class).setup().windowFocusChanged(true));
        d.market = market;
        if (bonusTakenToday) { // as an earlier start today left it
            // Written after setup() but before the first idle() runs the main looper's queued
            // work.
            CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.lastDayPlayedPref, new MaskedLong(System.currentTimeMillis()));
        }
        d.idle();
        View load = d.activity.findViewById(R.id.loadimage);
        Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        // Draws the loading view once into an offscreen bitmap; the GL surface is brought up only
        // after that.
        load.draw(new Canvas(bmp));
        d.idle();
        d.glView = AirControlActivity.getGameController(d.activity).gameEvents.glView;
        SurfaceHolder holder = d.glView.getHolder();
        d.glView.surfaceCreated(holder);
        // The surface is created first, then sized, so the renderer sees WIDTH x HEIGHT.
        d.glView.surfaceChanged(holder, 0, WIDTH, HEIGHT);
        d.frames(8);
        // Remembered so the next start stops this render thread.
        return last = d;
    }

    private static GameDriver last;

    /** Stops the previous test's render thread, which would go on drawing its game. */
    static void stopLast() {
        if (last != null) {
            last.glView.glThread.requestExit();
            try {
                // Waits at most 5 s; a thread still running after that is dropped all the same.
                last.glView.glThread.join(5000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            last = null;
        }
    }

    /**
     * start() as a new process of a player who has had today's bonus: forgets the preference holders a
     * previous test left in the statics.
     */
    public static GameDriver startFresh() {
        AdsTestSupport.freshProcess();
        // true sets the last bonus day to now, so this start pays no daily bonus.
        GameDriver d = start(true);
        try { // the per-map achievement cache, filled by an earlier test's games
            java.lang.reflect.Field f = AchievementFactory.class.getDeclaredField("achievementsByMap");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return d;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests n frames, letting the GL thread draw each, then runs what they posted to the UI thread. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            // waitForFrame requests a render as well; the marker it queues runs at the start of
            // the next frame.
            glView.requestRender();
            waitForFrame();
            idle();
        }
    }

    /** Lets ms pass on both clocks (the GUI's tweens run on wall time), one frame every 50 ms. */
    public void play(int ms) {
        // Time passes in 50 ms steps, rounded up: play(120) lets 150 ms pass. play(0) only
        // settles.
        for (int t = 0; t < ms; t += 50) {
            // Advances the main looper's clock; the sleep advances wall time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            frames(1);
        }
        settle();
    }

    /** Waits until the GL thread has finished the frame under way (it runs queued events first). */
    public void settle() {
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // The marker is added under the GL lock and the lock is notified, so a GL thread waiting
        // for work wakes to run it.
        synchronized (GLSurfaceView.getLock()) {
            glView.glThread.eventQueue.add(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            GLSurfaceView.getLock().notifyAll();
        }
        try {
            // Gives up silently after 10 s, and the test runs on.
            done.await(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    /** The host's part of the sign-in the game last asked for: runs the sign-in screen and hands its result back. */
    public void answerSignIn() {
        ShadowActivity.IntentSenderRequest r = shadowOf(activity).getLastIntentSenderRequest();
        // The sign-in screen is created with the intent the game launched; its result goes back
        // with the game's request code.
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(SignInActivity.class, launched(r)).create().get());
        answer(r, screen.getResultCode(), screen.getResultIntent());
    }

    /** The intent behind a request the game started for a result (startIntentSenderForResult). */
    private static Intent launched(ShadowActivity.IntentSenderRequest r) {
        return shadowOf(((RoboIntentSender) r.intentSender).getPendingIntent()).getSavedIntent();
    }

    /** Hands a screen's answer to the game's onActivityResult, with the request's code. */
    private void answer(ShadowActivity.IntentSenderRequest r, int resultCode, Intent data) {
        shadowOf(activity).callOnActivityResult(r.requestCode, resultCode, data);
        frames(2);
        settle();
    }

    /** The top dialog, else the top screen. */
    public static Screen top() {
        ScreenStackManager s = MasterGui.getInstance().screens;
        return !s.dialogs.isEmpty() ? s.dialogs.peek() : s.screens.peek();
    }

    /** The widget with a click listener and this click id in the top dialog/screen, or null. */
    public Widget find(int clickId) {
        settle();
        return find(top(), clickId);
    }

    public static Widget find(Widget w, int clickId) {
        try {
            java.lang.reflect.Field id = Widget.class.getDeclaredField("clickId");
            java.lang.reflect.Field listener = Widget.class.getDeclaredField("clickListener");
            id.setAccessible(true);
            listener.setAccessible(true);
            // Only widgets with a listener match. The search is depth-first, parent before
            // children, and the first match wins.
            if (listener.get(w) != null && id.getInt(w) == clickId) {
                return w;
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < w.size(); i++) {
            if (w.getObjectAt(i) instanceof Widget) {
                Widget f = find((Widget) w.getObjectAt(i), clickId);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The first widget in w whose click listener is of this class, or null. */
    public static Widget findListener(Widget w, Class<?> listenerClass) {
        try {
            java.lang.reflect.Field listener = Widget.class.getDeclaredField("clickListener");
            listener.setAccessible(true);
            if (listenerClass.isInstance(listener.get(w))) {
                return w;
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < w.size(); i++) {
            if (w.getObjectAt(i) instanceof Widget) {
                Widget f = findListener((Widget) w.getObjectAt(i), listenerClass);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The texts of the labels in the top dialog/screen, space-separated. */
    public String text() {
        settle();
        return text(top());
    }

    /** The texts of the labels in this widget, space-separated. */
    public static String text(Widget w) {
        StringBuilder b = new StringBuilder();
        collect(w, b);
        return b.toString();
    }

    private static void collect(Widget w, StringBuilder b) {
        if (w instanceof TextLabel) {
            b.append(((TextLabel) w).text).append(' ');
        }
        for (int i = 0; i < w.size(); i++) {
            if (w.getObjectAt(i) instanceof Widget) {
                collect((Widget) w.getObjectAt(i), b);
            }
        }
    }

    /** Taps the centre of the widget with this click id in the top dialog/screen. */
    public void tap(int clickId) {
        Widget w = find(clickId);
        if (w == null) {
            // Fails at once rather than tapping nothing.
            throw new AssertionError("no widget with click id " + clickId + " on " + top());
        }
        tap(w);
    }

    /** Taps the centre of this widget. */
    public void tap(Widget w) {
        // The widget's position plus its draw offset gives where it is drawn, in game units.
        float x = w.position.x + w.drawOffset.x + w.getWidth() / 2;
        float y = w.position.y + w.drawOffset.y + w.getHeight() / 2;
        swipe(x, y, x, y);
    }

    /** Down at (x0,y0), a move to and up at (x1,y1), in game units, through the GL view's touch path. */
    public void swipe(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // A move is sent only when the finger travels; a plain tap is down and up at one point.
        if (x0 != x1 || y0 != y1) {
            touch(MotionEvent.ACTION_MOVE, x1, y1);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
        frames(2);
        settle();
    }

    /** Sends one touch where game point (x,y) is drawn: the renderer's projection (origin bottom left unless y points down). */
    public void touch(int action, float x, float y) {
        ScreenConfig sc = Engine.screenConfig;
        // Converts game units to pixels: with scaleX 400 on an 800-pixel view, x = 100 lands at
        // pixel 200.
        float px = x * glView.getWidth() / sc.scaleX;
        float py = y * glView.getHeight() / sc.scaleY;
        if (!Engine.settings.yAxisDown) {
            // MotionEvent y grows downward, so it is flipped when the game's y points up.
            py = glView.getHeight() - py;
        }
        long t = android.os.SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state is 0.
        MotionEvent e = MotionEvent.obtain(t, t, action, px, py, 0);
        glView.dispatchTouchEvent(e);
        e.recycle();
        frames(1);
    }

    /**
     * The market's buy screen, which the game started for a result (startIntentSenderForResult), closes:
     * its answer goes to the game's onActivityResult with the game's request code. Returns the answer.
     */
    public Instrumentation.ActivityResult buyScreenCloses() {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // The market builds its answer, paid or cancelled, from the intent the game launched.
        Instrumentation.ActivityResult answer = market.answer(launched(request));
        answer(request, answer.getResultCode(), answer.getResultData());
        return answer;
    }

    /** The system back key, as the activity gets it. */
    public void back() {
        activity.onBackPressed();
        frames(2);
        settle();
    }

    /** Starts a level on this map as the highscore screen's play button does (on the GL thread); the GameScreen. */
    public GameScreen startLevel(final dk.lantevik.aircontrol.game.aircontrol.MapMetaData map) {
        AirControlActivity.getGameController(activity).gameEvents.glRenderer.queueEvent(new Runnable() {
            public void run() {
                MasterGui.getInstance().selectMap(map);
                MasterGui.getInstance().showNextScreen();
            }
        });
        frames(3);
        settle();
        // Throws ClassCastException if the next screen is not a GameScreen.
        return (GameScreen) MasterGui.getInstance().currentScreen;
    }

    /** Runs r on the GL thread at the start of the next frame, as the game's queued events run. */
    public void onGl(Runnable r) {
        AirControlActivity.getGameController(activity).gameEvents.glRenderer.queueEvent(r);
        frames(2);
        settle();
    }

    /** A finger down at the first game point (x,y pairs), moved through the next ones, lifted at the last. */
    public void drag(float... xy) {
        // xy must hold pairs: an odd count, or fewer than two values, throws
        // ArrayIndexOutOfBoundsException.
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        settle();
    }

    private void waitForFrame() {
        final Object lock = new Object();
        final boolean[] done = {false};
        // The marker is queued before the render request and is set once the GL thread runs the
        // frame's queued events.
        AirControlActivity.getGameController(activity).gameEvents.glRenderer.queueEvent(new Runnable() {
            public void run() {
                synchronized (lock) { done[0] = true; lock.notifyAll(); }
            }
        });
        glView.requestRender();
        synchronized (lock) {
            long end = System.currentTimeMillis() + 10000;
            // Polls every 50 ms for up to 10 s; running out of time or an interrupt returns
            // without failing.
            while (!done[0] && System.currentTimeMillis() < end) {
                try { lock.wait(50); } catch (InterruptedException e) { return; }
                // Runs the main looper between polls, so work posted to the UI thread during the
                // frame is executed.
                idle();
            }
        }
    }
}
