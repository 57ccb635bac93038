/*
 * Runs a round in which newly spawned balls get shuffled number labels and must land in ascending
 * order. startRound creates a single manager when none is on the stage, registers it as a listener
 * and fills numberOrder. Each BallSpawnedEvent takes the next number from the end of that array.
 * Landing the expected number advances reachedCount, and landing all of them raises
 * numberedPlaneCount by one, capped at 10, before ending the round. A wrong number strips every
 * label and ends the round.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener;
import dk.lantevik.util.XorShiftRandom;

public class NumberedBallsSpecial extends ObjectManager implements EventListener {
    /**
     * Ten slots match the cap on numberedPlaneCount, and only the first numberedPlaneCount are
     * filled.
     */
    int[] numberOrder = new int[10];
    int reachedCount;
    private BallWorld board;
    /**
     * -1 means no labels remain to hand out. Otherwise it counts down from totalCount - 1.
     */
    private int nextSpawnIndex = -1;
    private int totalCount;

    @Override
    public final void onGameEvent(EventListener.GameEvent event) {
        if (event == EventListener.GameEvent.BallSpawnedEvent && nextSpawnIndex != -1) {
            Ball ball = (Ball)event.data1;
            // Post-decrement: with three planes the indices used are 2, 1 and 0, and after that
            // spawns get no label.
            int number = numberOrder[nextSpawnIndex--];

            NumberedBallLabel label = Engine.objectPools.obtain(NumberedBallLabel.class);
            label.number = number;
            label.owner = this;
            ball.addObject(label);
        }

        if (event == EventListener.GameEvent.BallReachedSnapPointEventAndLanded) {
            Ball ball = (Ball)event.data1;
            NumberedBallLabel label = ball.findObject(NumberedBallLabel.class);
            if (label != null) {
                // Numbers must land as 1, 2, 3 and so on, so reachedCount + 1 is the only accepted
                // one.
                if (label.number == reachedCount + 1) {
                    reachedCount++;
                    if (reachedCount == totalCount) {
                        GameContext2.numberedPlaneCount = Math.min(GameContext2.numberedPlaneCount + 1, 10);
                        resetRound();
                    }

                    // Removing the label makes a later landing of the same ball ignored.
                    label.removeSelf();
                } else {
                    // wrong order: remove all labels and end the special
                    Ball[] balls = board.balls.items;
                    for (int i = 0; i < board.ballCount; i++) {
                        Ball b = balls[i];
                        label = b.findObject(NumberedBallLabel.class);
                        if (label != null) {
                            label.removeSelf();
                        }
                    }

                    // Stops labels from being handed to any further spawns.
                    nextSpawnIndex = -1;
                    resetRound();
                }
            }
        }
    }

    /**
     * Ends the round by taking the manager off the stage and off the game screen's listeners.
     */
    private void resetRound() {
        removeSelf();
        GameContext2.gameScreen.removeListener(this);
    }

    public static void startRound() {
        NumberedBallsSpecial existing = GameContext2.stageHud.findObject(NumberedBallsSpecial.class);
        // While a manager is already on the stage, the call does nothing, so a second call cannot
        // start a parallel round.
        if (existing == null) {
            NumberedBallsSpecial mgr = Engine.objectPools.obtain(NumberedBallsSpecial.class);
            mgr.board = GameContext2.gameScreen.world;
            mgr.board.game.addListener(mgr);

            // With numberedPlaneCount of 3, numberOrder starts as 1, 2, 3 before the shuffle.
            for (int i = 0; i < GameContext2.numberedPlaneCount; i++) {
                mgr.numberOrder[i] = i+1;
            }

            // randomize array
            int[] a = mgr.numberOrder;
            int n = GameContext2.numberedPlaneCount;
            XorShiftRandom rand = new XorShiftRandom();

            // Fisher-Yates over the first n entries: each i from n-1 down to 1 swaps with a random
            // j in 0..i. For n = 3, [1,2,3] might become [3,1,2].
            for (int i = n-1; i > 0; --i) {
                int j = rand.nextInt(i+1);

                int tmp = a[j];
                a[j] = a[i];
                a[i] = tmp;
            }

            // Spawns hand out numbers from the last shuffled slot backwards.
            mgr.nextSpawnIndex = GameContext2.numberedPlaneCount - 1;
            mgr.totalCount = GameContext2.numberedPlaneCount;
            mgr.reachedCount = 0;
            GameContext2.stageHud.addObject(mgr);
        }
    }
}
