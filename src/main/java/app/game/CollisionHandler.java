/*
 * Callback receiving the two balls involved in a collision.
 */
package app.game;

public interface CollisionHandler
{
    void onCollide(Ball p0, Ball p1);
}
