package app.game;

import dk.lantevik.aircontrol.glgui.UiEventCode;

/**
 * "Sign in" on the sign-in dialog: starts the Google sign-in.
 */
public final class SignInAction implements Runnable {

    @Override
    public final void run() {
        // Posted as an event with no payload; the handler starts the sign-in.
        Engine.eventHandler.postEvent(UiEventCode.GOOGLE_BEGIN_SIGNIN, null);
    }
}
