/*
 * Runs the sign-in flow from the main menu. It checks that button 18's texture follows the
 * signed-in state, that a cancelled attempt can be retried with a new request, and that a short
 * stop keeps the connection. GoogleApiClient.signInAvailable decides whether an answered sign-in
 * succeeds. The @After method resets it and fails on any recorded crash.
 */
package dk.lantevik.gameservices.basegameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.game.GameDriver;
import app.game.Sprite;

import com.google.android.gms.common.api.GoogleApiClient;

import dk.lantevik.aircontrol2.AirControlActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in from the main menu's button 18 (sign-in dialog, "Sign in"), answered by the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void signedOut() {
        GoogleApiClient.signInAvailable = false;
        assertTrue(GameDriver.crashes.isEmpty());
    }

    /** A new player: the sign-in screen shown at the start is backed out of. */
    private static GameDriver start() {
        // Half a second of play lets the first sign-in screen appear. Answering it without the
        // flag set leaves the player signed out.
        GameDriver d = GameDriver.startFresh();
        d.play(500);
        d.answerSignIn();
        return d;
    }

    private static void tapSignIn(GameDriver d) {
        d.tap(18);
        d.tap(-1); // "Sign in" on the sign-in dialog
    }

    @Test
    public void signingInShowsTheAchievementsButton() {
        GameDriver d = start();
        tapSignIn(d);
        GoogleApiClient.signInAvailable = true; // the player signs in on the sign-in screen
        // Answers the request that the sign-in tap sent. With the flag now set, the attempt
        // succeeds.
        d.answerSignIn();
        assertTrue(d.activity.isSignedIn());
        assertEquals("buttonAchievements", ((Sprite) d.find(18)).getTexture().debugInfo);
    }

    @Test
    public void cancelledSignInLeavesTheSignInButtonAndCanBeTriedAgain() {
        GameDriver d = start();
        tapSignIn(d);
        // The first request is kept to show that the retry sends a new request rather than
        // repeating the cancelled one.
        ShadowActivity.IntentSenderRequest first = shadowOf(d.activity).getLastIntentSenderRequest();
        d.answerSignIn();
        assertFalse(d.activity.isSignedIn());
        assertEquals("buttonController", ((Sprite) d.find(18)).getTexture().debugInfo);
        tapSignIn(d);
        assertNotSame(first, shadowOf(d.activity).getLastIntentSenderRequest());
    }

    @Test
    public void backWithin20sKeepsTheConnection() {
        GoogleApiClient.signInAvailable = true;
        ActivityController<AirControlActivity> c = Robolectric.buildActivity(AirControlActivity.class).create().start();
        // Ten seconds stopped stays under the limit the test name gives. The thirty seconds after
        // restart give any delayed disconnect time to run before the check.
        c.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        c.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(c.get().isSignedIn());
    }
}
