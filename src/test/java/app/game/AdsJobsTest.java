/*
 * Each test resets the process-wide holders and builds the main activity through AdsTestSupport.
 * It then drives ads either by posting UI events to Engine.eventHandler or by serving online
 * properties from a local PropertyServer. Finally it checks banner visibility, started intents,
 * the Admob interstitial's shown count, logged event names and the AdColony controller's flags.
 * Games played are counted before the game starts, because the thirty-game threshold decides
 * whether banners appear.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.glgui.UiEventCode;
import dk.lantevik.aircontrol2.AirControlActivity;
import dk.lantevik.ads.LargeAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Free build: banners, house ad, interstitials after a game, the large ad screen, AdColony hooks. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    /**
     * Store page URI that both the house ad tap and the large ad's remove button must open.
     */
    private static final String STORE_PAGE = "market://details?id=com.fourpixels.aircontrol2full";

    @Before
    public void newProcess() {
        // Runs before every test, so holders filled by an earlier test, such as
        // AdManager2.instance, start out null.
        AdsTestSupport.freshProcess();
    }

    private static AirControlActivity startWithGames(int games) {
        ActivityController<AirControlActivity> c = AdsTestSupport.create();
        AdsTestSupport.gamesPlayed(games);
        AdsTestSupport.startGame(c.get());
        c.visible();
        return c.get();
    }

    /**
     * Wraps the show flag and placement name in BooleanStringParams, then idles the main looper so
     * the event's view changes are done before the caller asserts.
     */
    private static void post(UiEventCode code, boolean show, String placement) {
        Engine.eventHandler.postEvent(code, new BooleanStringParams(show, placement));
        AdsTestSupport.idle();
    }

    @Test
    public void bannersShowWithAdSetAndFailedAdmobGivesWayToHouseAd() {
        AirControlActivity a = startWithGames(30);
        View adview = a.findViewById(IdRes.adview);
        View own = a.findViewById(IdRes.ownAdView);
        // showAds put up the menu banner; the stand-in Admob load failed, so the house ad shows
        assertEquals(View.VISIBLE, adview.getVisibility());
        assertEquals(View.VISIBLE, own.getVisibility());

        // A tap (down, move, up) opens the store page once, on the up
        shadowOf(a.getApplication()).clearNextStartedActivities();
        // Down at (1,1), then a move to (2,1): no activity may start before the up.
        own.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        own.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, 1, 0));
        assertNull(shadowOf(a.getApplication()).getNextStartedActivity());
        own.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 1, 0));
        Intent store = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        // A second read is null, so the tap started exactly one activity.
        assertNull(shadowOf(a.getApplication()).getNextStartedActivity());

        // Hiding menu ads hides the banner container and the game controller's animator view.
        post(UiEventCode.MENU_ADS, false, "Std");
        assertEquals(View.GONE, adview.getVisibility());
        assertEquals(View.GONE, a.gameController.animator.getVisibility());

        // Showing in-game ads brings back both the banner and the house ad.
        post(UiEventCode.INGAME_ADS, true, "InG");
        assertEquals(View.VISIBLE, adview.getVisibility());
        assertEquals(View.VISIBLE, own.getVisibility());
    }

    @Test
    public void noBannerBeforeThirtyGames() {
        // Twenty-nine games, one short of the thirty that showed banners above, keeps the banner
        // gone.
        AirControlActivity a = startWithGames(29);
        post(UiEventCode.MENU_ADS, true, "Std");
        assertEquals(View.GONE, a.findViewById(IdRes.adview).getVisibility());
    }

    /** What GameOverScreen's fade-in end (AdCheckTask) asks for, with the served weights. */
    private static AirControlActivity interstitialAfterGame(String weights) throws Exception {
        AdRequest.testAdsLoad = true;
        // The served file is adsets=0 followed by the given weight line; the server stops when
        // this helper returns, after the fetch has ended.
        try (AdsTestSupport.PropertyServer server = new AdsTestSupport.PropertyServer("adsets=0\n" + weights)) {
            ActivityController<AirControlActivity> c = AdsTestSupport.createAndFetch();
            shadowOf(c.get()).clearNextStartedActivities(); // the sign-in screen shown at the start
            AdsTestSupport.gamesPlayed(30);
            AdsTestSupport.startGame(c.get());
            // postAdRefresh with false and an empty name; the idle lets the chosen interstitial or
            // started activity appear before returning.
            AdRefreshHelper.postAdRefresh(false, "");
            AdsTestSupport.idle();
            return c.get();
        }
    }

    /**
     * Scans the logged events, whose first element is an EventEntry, for a name with both the
     * prefix and the suffix.
     */
    private static boolean logged(String prefix, String suffix) {
        for (Object[] e : EventLogger.INSTANCE.events) {
            String name = ((EventEntry) e[0]).name;
            if (name.startsWith(prefix) && name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void interstitialAfterGameShowsAdmobWhenItsWeightWins() throws Exception {
        // With iadmobSqrG at 0, the Admob interstitial is shown once, its show event is logged,
        // and no activity is started.
        AirControlActivity a = interstitialAfterGame("iadmobSqrG=0\n");
        assertEquals(1, AdManager2.instance.getAdmobInterstitial().interstitial.shownCount);
        assertTrue(logged("AC2AdIntAdmob", "_Shw"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void interstitialAfterGameOpensLargeAdWithCloseAndRemove() throws Exception {
        // With iadmobIntG at 0 instead, Admob is not shown and LargeAdActivity is started.
        AirControlActivity a = interstitialAfterGame("iadmobIntG=0\n");
        assertEquals(0, AdManager2.instance.getAdmobInterstitial().interstitial.shownCount);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(LargeAdActivity.class.getName(), intent.getComponent().getClassName());

        LargeAdActivity large = Robolectric.buildActivity(LargeAdActivity.class, intent).setup().get();
        AdGroup group = AdManager2.instance.getLargeAd();
        // The large ad group's view is placed under the new activity's adparent and a pending ad
        // is held.
        assertSame(large.findViewById(IdRes.adparent), group.parent.getParent());
        assertEquals(View.VISIBLE, group.parent.getVisibility());
        assertTrue(group.pending.isPresent());
        assertTrue(logged("AC2Ad", "_PrsX"));

        // Remove opens the store page but leaves the screen open; only Close finishes it.
        large.findViewById(IdRes.btnAdRemove).performClick();
        AdsTestSupport.idle();
        Intent store = shadowOf(large).getNextStartedActivity();
        assertEquals(STORE_PAGE, store.getDataString());
        assertFalse(large.isFinishing());
        large.findViewById(IdRes.btnAdClose).performClick();
        assertTrue(large.isFinishing());
    }

    @Test
    public void inGameBannerAtGameStartOnceIacntGamesPlayed() throws Exception {
        // iadur long: the GL thread's free frames move game time too
        try (AdsTestSupport.PropertyServer server = new AdsTestSupport.PropertyServer("adsets=0\niacnt=10\niadur=600000\n")) {
            GameDriver d = GameDriver.start();
            AdsTestSupport.idleUntil(() -> OnlineProperties.instance.isFinishedLoading());
            AdsTestSupport.gamesPlayed(30);
            // 40 games counted for interstitials: 30 over iacnt, a full iadur of in-game banner
            CloudDeviceRegistryHolder.getInstance().incrementInt(GamePrefs.iaPlayedPref, 40);
            View adview = d.activity.findViewById(IdRes.adview);
            // Map selection and the switch to the next screen are queued to run on the GL renderer
            // thread.
            AirControlActivity.getGameController(d.activity).gameEvents.glRenderer.queueEvent(() -> {
                MasterGui.getInstance().selectMap(MapMetaData.oasis);
                MasterGui.getInstance().showNextScreen();
            });
            // the banner comes with the game's first update; iadur counts from there
            for (int i = 0; i < 60 && adview.getVisibility() != View.VISIBLE; i++) {
                d.play(50);
            }
            assertTrue(MasterGui.getInstance().currentScreen instanceof GameScreen);
            assertEquals(View.VISIBLE, adview.getVisibility());
        }
    }

    @Test
    public void adColonyConfiguredOnStartAndFollowsPauseResume() throws Exception {
        ActivityController<AirControlActivity> c = AdsTestSupport.create();
        // Creating the activity configures AdColony with the zone id, and AdStarter.idFetched must
        // become true within 5 s of idling.
        assertTrue(AdController.configured);
        assertTrue(AdController.zoneStates.containsKey("YOUR_ADCOLONY_ZONE_ID"));
        assertTrue(AdsTestSupport.idleUntil(() -> AdStarter.idFetched));
        // Pausing and resuming the activity sets and clears AdController.paused, and the
        // controller keeps this activity.
        c.pause();
        assertTrue(AdController.paused);
        c.resume();
        assertFalse(AdController.paused);
        assertSame(c.get(), AdController.getActivity());
    }
}
