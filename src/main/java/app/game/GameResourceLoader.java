/*
 * Sets up and tears down shared game stages: start creates the main and HUD ObjectManagers in
 * GameContext2. stop must run on the surface thread; it loads long textures, runs queued
 * callbacks, then marks the loader disposed.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;

import java.util.ArrayList;

public final class GameResourceLoader implements ScreenLifecycle {
    public boolean disposed;
    public ArrayList<Runnable> pendingCallbacks = new ArrayList<Runnable>();

    @Override
    public final void start() {
        GameContext2.stageMain = new ObjectManager(16, 16, 2, 0);
        GameContext2.stageHud = new ObjectManager(32, 32, 4, 4);
    }

    @Override
    public final void stop() {
        ThreadUtils.checkSurfaceThread();
        ScaledBitmapDefinitions.loadLongTextures();
        for (Runnable r : pendingCallbacks) {
            r.run();
        }
        disposed = true;
        // After stop the callback list is null, so callbacks must be queued before stop.
        pendingCallbacks = null;
    }
}
