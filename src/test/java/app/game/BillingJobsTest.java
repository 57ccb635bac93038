package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import dk.lantevik.aircontrol2.AirControlActivity;
import dk.lantevik.billing.PurchaseState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    @Before
    public void freshProcess() {
        AdsTestSupport.freshProcess();
    }

    private static boolean hasBilled() {
        return CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.hasBilledPref).getValue();
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void coinPackIsRefusedUntilTheStoreDeliversIt() {
        GameDriver d = GameDriver.start();
        AdBillingController controller = AirControlActivity.getGameController(d.activity);
        controller.gameEvents.glRenderer.queueEvent(() -> new CoinStoreDialog().select(1));
        d.frames(3);
        assertEquals("Billing not available", latestToast());
        assertEquals(0, CurrencyStore.getBalance().getValue());
        assertFalse(hasBilled());

        Purchase bought = new Purchase(CoinPacks.SMALL_PACK, "order-1", PurchaseState.PURCHASED.ordinal(), "payload-1");
        controller.billing.helper.deliverPurchaseForTest(controller.billing.purchaseListener, bought);
        controller.billing.helper.deliverPurchaseForTest(controller.billing.purchaseListener, bought);
        d.frames(2);
        assertEquals(8000, CurrencyStore.getBalance().getValue());
        assertTrue(hasBilled());
    }
}
