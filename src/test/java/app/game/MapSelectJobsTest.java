/*
 * Opens map select from a fresh main menu and exercises its page slider. Swipes and dot taps move
 * the current page and store it, and tabs switch between standard and bonus lists. Tapping a page
 * opens details, a coin unlock offer or a premium notice. The helpers look up the slider on the
 * top screen at each call and find a map's page by its click id.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Map select: pages, tabs and the map taps, reached from the main menu's take-off. */
@RunWith(RobolectricTestRunner.class)
public class MapSelectJobsTest {
    GameDriver d;

    @Before
    public void openMapSelect() {
        d = GameDriver.startFresh();
        d.play(500);
        d.tap(12);
    }

    @After
    public void noCrash() {
        assertTrue(GameDriver.crashes.isEmpty());
    }

    PageSlider slider() {
        return GameDriver.top().findObject(PageSlider.class);
    }

    /** Map i's page (the dots have the same click ids). */
    Widget page(int i) {
        return GameDriver.find(slider().pageStrip, i);
    }

    /** Shows map i's page by tapping its dot. */
    void showPage(int i) {
        d.tap((Widget) slider().dotRow.getObjectAt(i));
        // The 400 ms of play lets the slide to the new page finish before the page is tapped or
        // read.
        d.play(400);
    }

    @Test
    public void swipeAndDotsChangeThePage() {
        Widget page = page(0);
        // Swipes 100 px left from the centre of the first page, which moves the slider to page 1.
        float x = page.position.x + page.getWidth() / 2, y = page.position.y + page.getHeight() / 2;
        d.swipe(x, y, x - 100, y);
        d.play(400);
        assertEquals(1, slider().currentPage);
        showPage(3);
        assertEquals(3, slider().currentPage);
        assertEquals(3, PreferencesHolder.getAppPrefs().getInt("selMapLastMap", 0));
    }

    @Test
    public void tabSwitchesToBonusMapsAndIsKept() {
        d.tap(102);
        assertEquals(MapMetaData.bonusMaps.length, slider().dotRow.size());
        d.tap(page(0)); // a free bonus map's details, then back to the list
        assertTrue(GameDriver.top() instanceof HighscoreScreen);
        // Leaving details must return to the bonus list, not the standard one; id 101 then
        // switches back.
        d.tap(6);
        assertEquals(MapMetaData.bonusMaps.length, slider().dotRow.size());
        d.tap(101);
        assertEquals(MapMetaData.standardMaps.length, slider().dotRow.size());
    }

    @Test
    public void unlockedMapOpensItsDetails() {
        d.tap(page(0));
        assertTrue(GameDriver.top() instanceof HighscoreScreen);
        assertTrue(d.text().contains(d.activity.getString(R.string.green_fields)));
    }

    @Test
    public void lockedMapIsUnlockedForCoins() {
        MapUnlocks.addCoins(new MaskedInt(1500));
        showPage(1);
        d.tap(page(1));
        assertTrue(d.text().contains(d.activity.getString(R.string.unlock_map_)));
        d.tap(-1);
        // Starting from 1500 coins, the unlock leaves 500, so this map cost 1000. Afterwards
        // canUnlock holds and the same tap opens details instead of the offer.
        assertEquals(500, CurrencyStore.getBalance().getValue());
        assertTrue(MapUnlocks.canUnlock(MapMetaData.canyon));
        assertTrue(GameDriver.top() instanceof MapSelectScreen);
        showPage(1);
        d.tap(page(1));
        assertTrue(GameDriver.top() instanceof HighscoreScreen);
    }

    @Test
    public void lockedMapAsksForMoreCoinsWhenShortAndBackLeaves() {
        showPage(1);
        d.tap(page(1));
        // With no coins, confirming leads to the need-more-coins text. The first back returns to
        // the unlock offer; the second closes every dialog and the map stays locked.
        d.tap(-1);
        assertTrue(d.text().contains(d.activity.getString(R.string.need_more_coins)));
        d.back();
        assertTrue(d.text().contains(d.activity.getString(R.string.unlock_map_)));
        d.back();
        assertTrue(MasterGui.getInstance().screens.dialogs.isEmpty());
        assertTrue(GameDriver.top() instanceof MapSelectScreen);
        assertFalse(MapUnlocks.canUnlock(MapMetaData.canyon));
    }

    @Test
    public void fullVersionMapSaysSoInTheFreeBuild() {
        showPage(4); // Blue Ocean
        d.tap(page(4));
        assertTrue(d.text().contains(d.activity.getString(R.string.premium_map)));
    }
}
