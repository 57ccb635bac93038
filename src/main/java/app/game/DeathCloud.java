/*
 * Storm cloud that treats any aircraft it touches as crashed, by passing it to the game
 * controller's collision handler. spawnDeathCloud sizes its lifetime from the next three waves and
 * places it. When the cloud has blinked out, it reports DeathCloudDisappeared to the game screen.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;

public class DeathCloud extends StormCloud
{
    public DeathCloud()
    {
        // The fade-in lasts 12 s here, against the 3 s StormCloud default.
        spawnDelayMs = 12000;
    }

    @Override
    public final void onHitAircraft(Ball ball)
    {
        // hit player plane
        GameContext2.gameScreen.controller.onCollide(ball, null);
    }

    public static void spawnDeathCloud(WaveRunner waveRunner)
    {
        DeathCloud deathCloud = Engine.objectPools.obtain(DeathCloud.class);
        GameContext2.stageHud.addObject(deathCloud);
        int ms = 0;
        for (int i = 0; i < 3; i++)
        {
            // Each wave adds count times rate plus size, for waves startCount to startCount+2;
            // e.g. count 5, rate 1000, size 2 gives 5002 per wave.
            ms += waveRunner.countForWave(waveRunner.startCount + i)
                    * waveRunner.rateForWave(waveRunner.startCount + i)
                    + waveRunner.sizeForWave(waveRunner.startCount + i);
        }
        // stays for 5/6 of the time of the next three waves
        deathCloud.lifetimeMs = ms * 5 / 6;

        // lifetimeMs is read only when the fade-in tween finishes, so it must be set before then.
        deathCloud.placeCloud();

        SoundManager.playSound(SoundManager.stormSoundId);
    }

    @Override
    final void onFinished()
    {   
        GameContext2.gameScreen.onGameEvent(GameEvent.DeathCloudDisappeared);
    }
}
