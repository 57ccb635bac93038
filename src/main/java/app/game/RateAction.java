package app.game;

import dk.lantevik.aircontrol.glgui.UiEventCode;

/**
 * "Sure" on the rate dialog: opens this app's page in the market.
 */
public final class RateAction implements Runnable {

    @Override
    public final void run() {
        // Posted as an event with no payload; the handler opens the market.
        Engine.eventHandler.postEvent(UiEventCode.GOTO_MARKET_CURRENT, null);
    }
}
