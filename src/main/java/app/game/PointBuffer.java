/*
 * Fixed array of preallocated points with a public count. setAll copies one value into every slot,
 * whatever count is, and leaves count unchanged.
 */
package app.game;

public final class PointBuffer {
   public final Point2D[] points;
   public int count;
   public final int capacity;

   public PointBuffer(int capacity) {
      this.points = new Point2D[capacity];

      for(int i = 0; i < capacity; ++i) {
         this.points[i] = new Point2D();
      }

      this.count = 0;
      this.capacity = capacity;
   }

   public final void setAll(Point2D point) {
      for(int i = 0; i < this.capacity; ++i) {
         this.points[i].set(point);
      }

   }
}
