/*
 * Holds one sampled behaviour state: position, heading vector, and time.
 */
package app.game;

public class TrackPoint {
    public Point2D position = new Point2D();
    public Point2D angle = new Point2D();
    public PathCursor shape = new PathCursor();
    public float time;
}
