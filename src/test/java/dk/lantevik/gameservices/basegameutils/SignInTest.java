package dk.lantevik.gameservices.basegameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.game.GameHelper;

import com.google.android.gms.common.api.GoogleApiClient;

import dk.lantevik.aircontrol.glgui.UiEventCode;
import dk.lantevik.aircontrol2.AirControlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void signInUnavailable() {
        GoogleApiClient.signInAvailable = false;
    }

    /** What the GUI does: posts the event to the controller, which runs it on the UI thread. */
    private static void post(AirControlActivity activity, UiEventCode event) {
        AirControlActivity.getGameController(activity).postEvent(event, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signOutThenSignInGoThroughGameHelper() {
        GoogleApiClient.signInAvailable = true;
        AirControlActivity activity = Robolectric.buildActivity(AirControlActivity.class).create().start().get();
        assertTrue(activity.isSignedIn());

        post(activity, UiEventCode.GOOGLE_SIGN_OUT);
        assertFalse(activity.isSignedIn());
        assertFalse(GameHelper.getConnectOnStart());

        final boolean[] ran = {false};
        activity.pendingAction = () -> ran[0] = true;
        post(activity, UiEventCode.GOOGLE_BEGIN_SIGNIN);
        assertTrue(activity.isSignedIn());
        assertTrue(ran[0]);
        assertTrue(GameHelper.getConnectOnStart());
    }

    @Test
    public void signInResultCancelIsCountedAndOkConnects() {
        // no answer from the service: the start's connect stays pending
        GoogleApiClient.signInAvailable = false;
        AirControlActivity activity = Robolectric.buildActivity(AirControlActivity.class).create().start().get();
        GameHelper helper = activity.gameHelper;
        activity.pendingAction = () -> { };
        post(activity, UiEventCode.GOOGLE_BEGIN_SIGNIN);
        assertTrue(helper.connecting);

        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertFalse(helper.connecting);
        assertEquals(1, helper.getSignInCancellations());
        assertEquals(null, activity.pendingAction);
        assertFalse(GameHelper.getConnectOnStart());

        post(activity, UiEventCode.GOOGLE_BEGIN_SIGNIN);
        assertEquals(0, helper.getSignInCancellations());
        GoogleApiClient.signInAvailable = true;
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        assertTrue(activity.isSignedIn());
    }
}
