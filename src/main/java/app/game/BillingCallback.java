/*
 * Callback through which billing code reports updated purchases and shows messages to the user.
 */
package app.game;

public interface BillingCallback {
    void onBillingUpdated();

    void showMessage(String message);
}
