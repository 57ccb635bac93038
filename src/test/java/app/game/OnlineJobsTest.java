/*
 * Runs the game against a local property server and a local SNTP responder. Fetched properties
 * must be cached with their fetch time, reused the same day and kept when a later fetch fails, and
 * they decide the ad set. A synced network time drives the daily bonus. Try-with-resources closes
 * each server before the next test.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import dk.lantevik.ads.AdSet;
import dk.lantevik.aircontrol2.AirControlActivity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Online properties from games.example, network time from pool.ntp.org (both 127.0.0.1 in tests). */
@RunWith(RobolectricTestRunner.class)
public class OnlineJobsTest {
    /**
     * One day in milliseconds, used to move stored times and the fake server clock.
     */
    private static final long DAY = 86400000L;

    @Before
    public void newProcess() {
        AdsTestSupport.freshProcess();
    }

    private static String cached() {
        // Reads the properties text cached in the device registry.
        return CloudDeviceRegistryHolder.getInstance().getValue(CloudPrefKeys.propertiesKey);
    }

    @Test
    public void propertiesFetchedOnceADayCachedAndGateTheAds() throws Exception {
        try (AdsTestSupport.PropertyServer server = new AdsTestSupport.PropertyServer("adsets=9999\n")) {
            ActivityController<AirControlActivity> c = AdsTestSupport.createAndFetch();
            assertEquals(9999, OnlineProperties.instance.getInt("adsets"));
            assertTrue(cached().contains("adsets=9999"));
            long fetchedAt = OnlineProperties.instance.lastRefreshTime;
            // The stored timestamp equals the in-memory refresh time, tying the cache to the fetch
            // that filled it.
            assertEquals(fetchedAt, (long) CloudDeviceRegistryHolder.getInstance().getValue(CloudPrefKeys.timestampKey));

            // the served minimum version is above this one: no ad set, no banner, even after 30 games
            AdsTestSupport.gamesPlayed(30);
            AdsTestSupport.startGame(c.get());
            assertEquals(AdSet.NONE, AdManager2.getAdSet());
            assertEquals(View.GONE, c.get().findViewById(IdRes.adview).getVisibility());

            // started again the same day: the cache is used, no fetch tried (a try moves the time)
            AdsTestSupport.create();
            assertTrue(OnlineProperties.instance.isFinishedLoading());
            assertEquals(fetchedAt, OnlineProperties.instance.lastRefreshTime);
        }
    }

    @Test
    public void failedFetchKeepsCachedValues() throws Exception {
        try (AdsTestSupport.PropertyServer server = new AdsTestSupport.PropertyServer("adsets=9999\n")) {
            AdsTestSupport.createAndFetch();
            server.status = 500;
            CloudDeviceRegistry registry = CloudDeviceRegistryHolder.getInstance();
            // Moving the stored timestamp a day back makes the next start due for a fetch, which
            // the server now answers with status 500.
            registry.setValue(CloudPrefKeys.timestampKey, registry.getValue(CloudPrefKeys.timestampKey) - DAY); // a day later
            AdsTestSupport.createAndFetch();
            // At least two hits show that the second fetch reached the server, yet the values from
            // the first fetch remain.
            assertTrue(server.hits.get() >= 2);
            assertEquals(9999, OnlineProperties.instance.getInt("adsets"));
            assertTrue(cached().contains("adsets=9999"));
        }
    }

    @Test
    public void withoutServerOrCacheTheStaticPropertyHolds() throws Exception {
        AdsTestSupport.createAndFetch();
        // With no server and nothing cached, adsets reads 0 and the cache stays empty.
        assertEquals(0, OnlineProperties.instance.getInt("adsets"));
        assertEquals("", cached());
    }

    @Test
    public void sntpAnswerSetsSyncedTimeAndDailyBonusUsesIt() throws Exception {
        long serverTime = System.currentTimeMillis() + 2 * DAY;
        try (NtpResponder ntp = new NtpResponder(serverTime)) {
            ActivityController<AirControlActivity> c = AdsTestSupport.create();
            // by the device clock today's bonus was already given
            CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.lastDayPlayedPref,
                    new MaskedLong(System.currentTimeMillis()));
            DailyBonusManager bonus = c.get().gameController.dailyBonus;
            // Waits for the time source to sync, then requires the synced time to be within one
            // minute of the responder's.
            assertTrue(AdsTestSupport.idleUntil(() -> bonus.timeSource.isSynced()));
            assertTrue(Math.abs(bonus.timeSource.getSyncedTime().getTime() - serverTime) < 60000);
            // By the device clock the last play is today, but by the synced clock it is two days
            // back, so the bonus counts as available only if the synced time is used.
            assertTrue(bonus.isBonusAvailable());
        }
    }

    /** pool.ntp.org in tests: answers SNTP requests on 127.0.0.1:123 with a fixed time. */
    static final class NtpResponder implements AutoCloseable {
        private final DatagramSocket socket;

        NtpResponder(long timeMs) throws Exception {
            // Binds the standard SNTP port on the loopback address; if that port is taken, the
            // constructor throws.
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 123));
            // A daemon thread answers every request with the same fixed time and does not keep the
            // JVM alive. Closing the socket makes receive throw, which ends the loop.
            Thread t = new Thread(() -> {
                // The single 48-byte buffer holds each request and is rewritten in place into the
                // reply.
                byte[] buf = new byte[48];
                try {
                    while (true) {
                        DatagramPacket p = new DatagramPacket(buf, 48);
                        socket.receive(p);
                        System.arraycopy(buf, 40, buf, 24, 8); // originate = the client's transmit time
                        putTime(buf, 32, timeMs);
                        putTime(buf, 40, timeMs);
                        buf[0] = 0x1C; // version 3, server
                        socket.send(new DatagramPacket(buf, 48, p.getSocketAddress()));
                    }
                } catch (Exception closed) {
                    // socket closed
                }
            });
            t.setDaemon(true);
            t.start();
        }

        private static void putTime(byte[] b, int at, long ms) {
            // Seconds are shifted from the 1970 epoch to NTP's 1900 epoch, and the millisecond
            // remainder becomes a 32-bit binary fraction. For example, 1500 ms gives 1 second plus
            // the offset and a fraction of 500 * 2^32 / 1000 = 0x80000000.
            long secs = ms / 1000 + 2208988800L;
            long frac = (ms % 1000) * 0x100000000L / 1000;
            // Both 32-bit words are written big-endian, most significant byte first, filling eight
            // bytes from offset at.
            for (int i = 0; i < 4; i++) {
                b[at + i] = (byte) (secs >> (24 - 8 * i));
                b[at + 4 + i] = (byte) (frac >> (24 - 8 * i));
            }
        }

        @Override
        public void close() {
            socket.close();
        }
    }
}
