package app.game;

public interface BallBehaviour {
    void attach(BallWorld w, float ballBodySize, float startDegrees, boolean expireOutOfBounds);

    void release();

    void reset();

    void restart();

    void step(float timeStep);

    boolean isFinished();

    /**
     * Predicted points are indexed from 0 up to pointCount() - 1 and compared across balls by
     * index.
     */
    int pointCount();
    TrackPoint getPoint(int i);

    /**
     * sets the path for this behaviour to follow
     */
    void setPath(Point2D[] points);
}
