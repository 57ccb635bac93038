package app.game;

/**
 * Holds geometric info about the intersection between two lines.
 */
public final class LineIntersection {

   /**
    * The parameter of the intersection point on line1.
    */
   public float s;

   /**
    * The parameter of the intersection point on line2.
    */
   public float t;

   /**
    * True iff the two lines are parallel, i.e. the perp dot product of their directions is 0.
    */
   public boolean isParallel;

   /**
    * The shortest distance squared between the parallel lines, should only be considered if isParallel is true.
    */
   public float parallelDistance;

   /**
    * The value of the perp dot product direction1 and direction2. Sign indicates handedness.
    */
   public float perpDot;

   /**
    * The intersection point between the two non-parallel lines.
    */
   public Point2D intersectionPoint = new Point2D();

   @Override
   public final String toString() {
      return "LineIntersection [s=" + s + ", t=" + t + ", isParallel=" + isParallel + ", parallelDistance="
            + parallelDistance + ", perpL1_dot_L2=" + perpDot + ", intersectionPoint=" + intersectionPoint + "]";
   }
   

}
