package app.game;

import android.view.MotionEvent;
import android.view.View;

import dk.lantevik.aircontrol2.AirControlActivity;
import dk.lantevik.opengl.GLSurfaceView;

/**
 * Feeds the GL view's touch events to the game's touch buffer and asks for a frame.
 */
public final class GameTouchListener implements View.OnTouchListener {
    final AirControlActivity activity;

    public GameTouchListener(AirControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The event goes into the game ticker's state buffer together with the view's size.
        MasterGui.getInstance().ticker.state.addEvent(event, v.getWidth(), v.getHeight());
        ((GLSurfaceView) v).requestRender();
        // Returning true consumes every event, so this listener receives the rest of each gesture.
        return true;
    }
}
