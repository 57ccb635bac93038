/*
 * Storm-cloud variant spawned in pairs. When a ball hits one cloud, its behaviour restarts and it
 * is moved to the partner cloud at the same offset it had from this one. It is then recorded in
 * the partner's linkedBalls, so hitting the partner on arrival is ignored. update drops a ball
 * from that list once it leaves range.
 */
package app.game;

import java.util.ArrayList;

public class LinkedBallsSpecial extends StormCloud {
    ArrayList<Ball> linkedBalls = new ArrayList<Ball>(10);
    private final Point2D offset = new Point2D();

    public LinkedBallsSpecial() {
        colorIndex = 0xFF8100CC;
        // 2 * 60 * 1000 gives a lifetime of 120000.
        lifetimeMs = 2 * 60 * 1000;
    }

    @Override
    public final void onHitAircraft(Ball b) {
        if (!linkedBalls.contains(b)) {
            b.behaviour.restart();

            // move the ball to the other cloud of the pair
            for (int i = 0; i < GameContext2.stageHud.objects.size; i++) {
                GameObject go = GameContext2.stageHud.getFirstLayerObject(i);
                if (go instanceof LinkedBallsSpecial) {
                    LinkedBallsSpecial other = (LinkedBallsSpecial)go;
                    if (other != this) {
                        // offset is the ball's position minus this cloud's position, and adding it
                        // to the partner's position keeps the ball's relative spot.
                        other.offset.set(b.position);
                        other.offset.subtract(position);
                        b.position.set(other.position);
                        b.position.add(other.offset);
                        other.linkedBalls.add(b);
                        return;
                    }
                }
            }

            // Reached when the stage holds no other LinkedBallsSpecial to send the ball to.
            throw new RuntimeException("f09f8f77");
        }
    }

    @Override
    public final void update(float dt) {
        super.update(dt);

        // refresh in range balls
        for (int i = 0; i < linkedBalls.size(); i++ ){
            Ball b = linkedBalls.get(i);
            if (!isInRange(b)) {
                // At most one ball is removed per update, and the break avoids continuing over
                // shifted indices. Other out-of-range balls are dropped on later frames.
                linkedBalls.remove(b);
                break;
            }
        }
    }

    @Override
    public final float diameter() {
        return 60.0f * scaleY;
    }

    /**
     * Each cloud is added to the stage before its own placeCloud call.
     */
    public static void spawnPair() {
        LinkedBallsSpecial a = Engine.objectPools.obtain(LinkedBallsSpecial.class);
        GameContext2.stageHud.addObject(a);
        a.placeCloud();

        LinkedBallsSpecial b = Engine.objectPools.obtain(LinkedBallsSpecial.class);
        GameContext2.stageHud.addObject(b);
        b.placeCloud();
    }
}
