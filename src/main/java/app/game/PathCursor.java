/*
 * A position along a path: t's integer part is a segment and its fraction the place within it, so
 * setFractionFrom turns 3.25 into 0.25. offsetFrom adds a segment index back.
 */
package app.game;

public final class PathCursor {
   public float t;
   float stepSize;

   public PathCursor() {
   }

   public PathCursor(PathCursor other) {
      this.copyFrom(other);
   }

   public final void copyFrom(PathCursor other) {
      this.t = other.t;
      this.stepSize = other.stepSize;
   }

   public final void setFractionFrom(PathCursor other) {
      this.t = other.t - (float)((int)other.t);
      this.stepSize = other.stepSize;
   }

   public final void offsetFrom(PathCursor other, int offset) {
      this.t = other.t + (float)offset;
      this.stepSize = other.stepSize;
   }
}
