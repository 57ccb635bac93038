/*
 * Reports one purchase state change to a score server. It builds a query URL from the order id,
 * time, product, status, customer id and app version, appends a checksum from RequestSigner, and
 * then reads the URL.
 */
package app.game;

import java.io.IOException;
import java.net.URL;

final class SubmitPurchaseTask implements Runnable {
    final PurchaseReporter reporter;
    private final String orderId;
    private final long purchaseTime;
    private final String productId;
    private final String status;

    public SubmitPurchaseTask(PurchaseReporter purchaseReporter, String orderId, long purchaseTime, String productId, String status) {
        this.reporter = purchaseReporter;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.productId = productId;
        this.status = status;
    }

    @Override
    public final void run() {
        String url = "http://scores.example/highscore/php/submitPurchaseInformation.php?orderId=" + RequestSigner.urlEncode(this.orderId);
        // Spaces left after encoding become "+" before signing, so the checksum covers the exact
        // string that is sent.
        url = (((((url + "&purchaseTime=" + this.purchaseTime) + "&productId=" + RequestSigner.urlEncode(this.productId)) + "&status=" + RequestSigner.urlEncode(this.status)) + "&deviceId="
                + RequestSigner.urlEncode(PreferencesHolder.getAppPrefs().getCustomerId()))
                + "&appVersion=" + DeviceInfo.instance.versionCode).replace(' ', '+');
        String signedUrl = url + RequestSigner.buildChecksum(url);
        try {
            UrlReader.readUrl(new URL(signedUrl));
        } catch (IOException e) {
        } catch (Exception e2) {
            if (DebugLog.enabled) {
                DebugLog.errorPair("GameLog", "Url: " + signedUrl, e2);
            }
        }
    }
}
