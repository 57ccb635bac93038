/*
 * Tests what a start of the main activity reports: the hits the analytics tracker sends, the named
 * events the event logger keeps, and where a last coarse location ends up. Each test begins from
 * freshProcess, so statics from earlier tests are gone. logged counts one name across the logger's
 * recorded events. The location test sets a last known location and checks that it reaches the
 * banner's ad request. It then feeds a location update whose geocoded address must land in the app
 * prefs.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.Tracker;

import dk.lantevik.aircontrol2.AirControlActivity;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

/** Analytics hits, the event log, the coarse location in prefs and ad requests. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    @Before
    public void newProcess() {
        AdsTestSupport.freshProcess();
    }

    private static int logged(String name) {
        int n = 0;
        // Each recorded event is an array whose first element is the EventEntry carrying the name.
        for (Object[] e : EventLogger.INSTANCE.events) {
            n += ((EventEntry) e[0]).name.equals(name) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void startReachesAnalyticsAndDailyEventsLogOnceADay() {
        AdsTestSupport.create();
        boolean screen = false;
        boolean event = false;
        for (Map<String, String> hit : Tracker.sentHits) {
            // The flags accumulate with |=, so one matching hit anywhere in the list is enough for
            // each.
            screen |= "screenview".equals(hit.get("t")) && "35".equals(hit.get("cd1"));
            event |= "aclite_freeplay".equals(hit.get("ec")) && "ActivityStart".equals(hit.get("ea"));
        }
        assertTrue(screen && event);
        assertEquals(1, logged("AC2STARTDAILY"));
        assertEquals(1, logged("AC2_API35"));

        // A second create in the same process and day repeats the per-start event but not the
        // once-a-day ones.
        AdsTestSupport.create(); // started again the same day
        assertEquals(2, logged("aircontrol2.ActStart"));
        assertEquals(1, logged("AC2STARTDAILY"));
        assertEquals(1, logged("AC2_API35"));
    }

    private static Location at(double lat, double lon) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    @Test
    public void lastCoarseLocationGoesIntoAdRequestsAndIsGeocodedIntoPrefs() {
        ActivityController<AirControlActivity> c = AdsTestSupport.create();
        LocationManager manager = (LocationManager) c.get().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager locations = shadowOf(manager);
        // Every provider gets the same location, so the result does not depend on which provider
        // the game queries.
        for (String provider : manager.getAllProviders()) {
            locations.setLastKnownLocation(provider, at(55.68, 12.57));
        }
        AdsTestSupport.gamesPlayed(30);
        AdsTestSupport.startGame(c.get());

        ViewGroup adview = (ViewGroup) c.get().findViewById(IdRes.adview);
        PublisherAdView banner = null;
        // The last PublisherAdView child is kept; with none, banner stays null and the latitude
        // check throws.
        for (int i = 0; i < adview.getChildCount(); i++) {
            if (adview.getChildAt(i) instanceof PublisherAdView) {
                banner = (PublisherAdView) adview.getChildAt(i);
            }
        }
        assertEquals(55.68, banner.lastRequest.location.getLatitude(), 1e-9);

        // the tracker's one-shot update is geocoded into the app prefs
        LocationUpdateListener update = (LocationUpdateListener) locations.getLocationUpdateListeners().get(0);
        Address address = new Address(Locale.ENGLISH);
        address.setCountryName("Denmark");
        address.setLocality("Copenhagen");
        address.setPostalCode("1050");
        shadowOf(update.geocoder).setFromLocation(Arrays.asList(address));
        for (String provider : manager.getAllProviders()) {
            locations.simulateLocation(provider, at(55.69, 12.58));
        }
        // Idling runs the work the update posted before the prefs are read; the empty default
        // makes a missing key fail its check.
        AdsTestSupport.idle();
        PreferencesStore prefs = PreferencesHolder.getAppPrefs();
        assertEquals("Denmark", prefs.getString("COUNTRY", ""));
        assertEquals("Copenhagen", prefs.getString("CITY", ""));
        assertEquals("1050", prefs.getString("POSTAL", ""));
    }
}
