package app.game;

/**
 * Per-segment variant of LineIntersection; distance is squared and is 0 when the segments cross.
 */
public final class LineSegmentIntersectionInfo {
   /**
    * The parameter of the intersection point on line1
    */
   public float s;
   /**
    * The parameter of the intersection point on line2
    */
   public float t;

   /**
    * True when the direction perp dot product is exactly 0.
    */
   public boolean isParallel;

   /**
    * The shortest distance squared between the lines (or segments)
    */
   public float distance;

   /**
    * The value of the perp dot product of the two directions.
    */
   public float perpDot;

   /**
    * The intersection point between the two lines. Only meaningful if they are not parallel.
    */
   public Point2D intersectionPoint = new Point2D();

   @Override
   public final String toString() {
      return "LineSegmentIntersectionInfo [s=" + s + ", t=" + t + ", isParallel=" + isParallel + ", distance="
            + distance + ", perpL1_dot_L2=" + perpDot + "]";
   }
}
