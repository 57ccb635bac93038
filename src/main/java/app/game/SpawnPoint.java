/*
 * Mutable candidate spawn position that BallSpawner.pickSpawnPoint refills with a border index and
 * a clearance score.
 */
package app.game;

public final class SpawnPoint
{
    public float posX;
    public float posY;
    public float minDistance;
    final BallSpawner spawner;
    int index;

    public SpawnPoint(final BallSpawner parent) {
        super();
        this.spawner = parent;
    }
}
