/*
 * Stores a path as two parallel rings, path points and control points. Segment k is a quadratic
 * Bézier from path point k to path point k+1, bent by control point k+1. The two addPoint variants
 * append segments, insertPoint reshapes an existing one, and moveTo restarts the path. computeStep
 * moves the shared cursor forward by a distance and retires each segment once it is passed.
 * stepByDistance does the same on a caller's cursor without changing the rings, and continues
 * straight past the end. Both rely on searchStep, and subclasses follow progress through
 * onStepProgress.
 */
package app.game;

public class PathBase {
   /**
    * CurvePath reads these step lengths and density settings when it sets its buffers' widths.
    */
   public static float maxStepLength = 4.0F;
   public static float minStepLength = 1.0F;
   public static Point2D[] settingsA = new Point2D[]{new Point2D(5.0F, 1.0F), new Point2D(10.0F, 0.5F)};
   public static Point2D[] settingsB = new Point2D[]{new Point2D(5.0F, 1.0F), new Point2D(10.0F, 0.66F)};
   protected final PointRing pathPoints;
   protected final PointRing controlPoints;
   /**
    * The latest raw point added; addPoint(Point2D) builds its next segment from it, and
    * getEndPoint returns it.
    */
   protected final Point2D lastPoint = new Point2D();
   /**
    * Scratch cursor holding a segment-local t from 0 to 1. computeStep and stepByDistance both use
    * it, so they must not run at the same time.
    */
   private final PathCursor tmpCursor = new PathCursor();
   protected static final Point2D scratch = new Point2D();
   private final int capacity;
   /**
    * The walk position: its integer part is the segment index and its fraction is t within that
    * segment.
    */
   public final PathCursor cursor = new PathCursor();
   /**
    * The point reached by the last computeStep, which measures its next distance from here. moveTo
    * sets it, and finishCurve restarts the path from it.
    */
   private final Point2D endPoint = new Point2D();

   public PathBase(int maxPoints) {
      this.pathPoints = new PointRing(maxPoints);
      this.controlPoints = new PointRing(maxPoints);
      this.capacity = maxPoints;
   }

   /**
    * Writes B(t) into accessResult and returns its squared distance from the target. For example,
    * (0,0), (1,1), (2,0) at t=0.5 gives (1,0.5), at squared distance 1.25 from the origin.
    */
   private static float quadraticErrorSq(float x0, float y0, float x1, float y1, float x2, float y2, float t, float targetX, float targetY, Point2D accessResult) {
      float u = 1.0F - t;
      float weight0 = u * u;
      float weight1 = 2.0F * t * u;
      float weight2 = t * t;
      float pointX = weight0 * x0 + weight1 * x1 + weight2 * x2;
      float pointY = weight0 * y0 + weight1 * y1 + weight2 * y2;
      float errorX = pointX - targetX;
      float errorY = pointY - targetY;
      accessResult.x = pointX;
      accessResult.y = pointY;
      return errorX * errorX + errorY * errorY;
   }

   /**
    * B'(t) = (2t-2) start + (2-4t) control + 2t end, which is the tangent at t; at t=1 it equals
    * 2(end - control).
    */
   private static void quadraticDerivative(Point2D start, Point2D control, Point2D destination, float t, Point2D accessResult) {
      float startX = start.x;
      float startY = start.y;
      float controlX = control.x;
      float controlY = control.y;
      float destinationX = destination.x;
      float destinationY = destination.y;
      float control0 = 2.0F * t - 2.0F;
      float control1 = 2.0F - 4.0F * t;
      float control2 = 2.0F * t;
      float pointX = startX * control0 + controlX * control1 + destinationX * control2;
      float pointY = startY * control0 + controlY * control1 + destinationY * control2;
      accessResult.x = pointX;
      accessResult.y = pointY;
   }

   /**
    * Moves the shared cursor forward by distance and writes the new point and its tangent. Each
    * pass works on one segment. When a segment ends short of the distance, both rings drop a point
    * and the next pass continues, with loopCount counting the passes.
    */
   public final void computeStep(float distance, Point2D position, Point2D derivative) {
      if(DebugLog.profiling) {
         System.nanoTime();
      }

      // The accepted error is a third of the step; a distance of 6 gives 2.
      float targetDistanceError = distance / 3.0F;
      boolean reachedSegmentEnd = false;
      int loopCount = 0;
      float error;

      while(true) {
         int realPathPointIdx = (int)this.cursor.t;
         this.tmpCursor.setFractionFrom(this.cursor);
         Point2D start = this.pathPoints.get(realPathPointIdx);
         Point2D control = this.controlPoints.get(realPathPointIdx + 1);
         Point2D destination = this.pathPoints.get(realPathPointIdx + 1);
         error = searchStep(start, control, destination, distance, this.endPoint, this.tmpCursor, position, targetDistanceError, loopCount);
         quadraticDerivative(start, control, destination, this.tmpCursor.t, derivative);
         // The subclass hook sees the segment-local t before any point is removed.
         this.onStepProgress(this.tmpCursor.t);
         if(this.tmpCursor.t == 1.0F) {
            // Both rings drop a point together, so they stay in step.
            this.controlPoints.removeLast();
            this.pathPoints.removeLast();
            reachedSegmentEnd = true;
         }

         // Adds the segment index back to the local t: t=1 on segment 3 becomes 4.0, the start of
         // the next segment.
         this.cursor.offsetFrom(this.tmpCursor, realPathPointIdx);
         // Loops again only when the segment ended without reaching the distance and more than one
         // point remains.
         if(MathUtil.isWithinTolerance(distance, error, targetDistanceError) || this.isFinished() || !reachedSegmentEnd) {
            break;
         }

         ++loopCount;
      }

      if(DebugLog.logSteps) {
         new StringBuilder("StepDistance accuracy ").append(error / distance * 100.0F).append("%");
      }

      // The reached point becomes the origin for the next call.
      this.endPoint.set(position);
      if(DebugLog.profiling) {
         int id = IdRegistry.computeStepId;
      }
   }

   /**
    * Hook that receives the segment-local t after each search; it does nothing here.
    */
   protected void onStepProgress(float t) {
   }

   /**
    * Like computeStep, but works on a caller-owned cursor, measures from startPoint and writes the
    * new point to end. Past the last segment it moves in a straight line. It returns the last
    * search result, or 0 if it starts past the end.
    */
   public final float stepByDistance(float stepDistance, PathCursor cursor, Point2D startPoint, Point2D end, Point2D fallbackLast, Point2D derivative) {
      float targetDistanceError = stepDistance / 3.0F;
      float error = 0.0F;
      int retries = 0;

      while(true) {
         int realPathPointIdx = (int)cursor.t;
         this.tmpCursor.setFractionFrom(cursor);
         // No segment from k to k+1 is left.
         if(realPathPointIdx + 1 >= this.pathPoints.absoluteWatermarkIndex) {
            // past the last segment: continue straight along the final direction
            int size = this.pathPoints.count();

            // Walks back from count while neighbouring slots differ, stopping at the first equal
            // pair or at 0.
            while(size > 0 && !this.pathPoints.slot(size).equals(this.pathPoints.slot(size - 1))) {
               --size;
            }

            // Uses the end tangent of that segment if it lies past baseIndex; otherwise
            // fallbackLast gives the direction.
            if(size > this.pathPoints.baseIndex) {
               quadraticDerivative(this.pathPoints.slot(size - 1), this.controlPoints.slot(size), this.pathPoints.slot(size), 1.0F, derivative);
            } else {
               derivative.set(fallbackLast);
            }

            derivative.normalize();
            // end = startPoint + step times the unit tangent; step 5 with tangent (3,4),
            // normalised to (0.6,0.8), moves by (3,4).
            end.set(startPoint).addScaled(stepDistance, derivative);
            return error;
         }

         Point2D start = this.pathPoints.get(realPathPointIdx);
         Point2D destination = this.pathPoints.get(realPathPointIdx + 1);
         Point2D control = this.controlPoints.get(realPathPointIdx + 1);
         // retries counts the passes and is also passed to searchStep as loopCount.
         error = searchStep(start, control, destination, stepDistance, startPoint, this.tmpCursor, end, targetDistanceError, retries++);
         quadraticDerivative(start, control, destination, this.tmpCursor.t, derivative);
         cursor.offsetFrom(this.tmpCursor, realPathPointIdx);
         // After 100 passes within a single step it throws.
         if(retries == 100) {
            throw new IllegalStateException("Looks like infinite loop");
         }

         // Stops when the result is close enough or when the search ended inside the segment; only
         // a segment end that falls short moves on.
         if(MathUtil.isWithinTolerance(stepDistance, error, targetDistanceError) || this.tmpCursor.t != 1.0F) {
            return error;
         }
      }
   }

   // Finds the t on the segment whose point lies stepDistance away from currentPosition:
   // the step is grown until the distance is passed, then bisected.
   private static float searchStep(Point2D start, Point2D control, Point2D destination, float stepDistance, Point2D currentPosition, PathCursor accessResultCursor, Point2D accessResultPoint, float targetDistanceError, int loopCount) {
      float oldNextX = accessResultPoint.x;
      float oldNextY = accessResultPoint.y;
      float toleranceDistanceSq = targetDistanceError * targetDistanceError;
      float stepDistanceSq = stepDistance * stepDistance;
      float startX = start.x;
      float startY = start.y;
      float controlX = control.x;
      float controlY = control.y;
      float destinationX = destination.x;
      float destinationY = destination.y;
      float startPositionX = currentPosition.x;
      float startPositionY = currentPosition.y;
      // t starts at the cursor's local position and serves as the lower bound while searching.
      float t = accessResultCursor.t;
      float candidateT = 0.0F;
      float delta = 0.0F;
      float distanceToDestinationSq = 0.0F;
      int expandCount = 0;
      if(DebugFlags2.DEBUG) {
         new StringBuilder().append(accessResultCursor.stepSize);
      }

      float segmentT;
      // stepSize holds t per unit distance from the last step, so a value of 0.02 with distance 5
      // makes the first guess t+0.1. Without a history the guess is 0.01.
      if(accessResultCursor.stepSize > 0.0F) {
         segmentT = accessResultCursor.stepSize * stepDistance;
      } else {
         segmentT = 0.01F;
      }

      candidateT = t + segmentT;
      if(candidateT > 1.0F) {
         candidateT = 1.0F;
      }

      // Growth starts at half the first guess and doubles after each try.
      delta = segmentT / 2.0F;
      distanceToDestinationSq = currentPosition.distanceSquaredTo(destinationX, destinationY);
      // Late in the segment, with the destination about one step away or closer, the search is
      // skipped and the point snaps to the segment end.
      if(candidateT > 0.75F && (MathUtil.isWithinTolerance(stepDistanceSq, distanceToDestinationSq, toleranceDistanceSq) || distanceToDestinationSq < stepDistanceSq)) {
         if(DebugLog.logSteps) {
            new StringBuilder("Looped 0 times as target was close enough, lastStepSize=").append(accessResultCursor.stepSize).append(", newStepSize=").append(candidateT - accessResultCursor.t);
         }

         accessResultPoint.set(destinationX, destinationY);
         accessResultCursor.t = 1.0F;
         // Converted to a plain distance, because the caller expects a distance rather than its
         // square.
         distanceToDestinationSq = (float)Math.sqrt((double)distanceToDestinationSq);
      } else {
         float distanceSq = quadraticErrorSq(startX, startY, controlX, controlY, destinationX, destinationY, candidateT, startPositionX, startPositionY, accessResultPoint);
         expandCount = 0;

         // Grows t until the point is as far away as the step, the end is reached, or the distance
         // is within tolerance. A guess of 0.1 with delta 0.05 tries 0.15, then 0.25, then 0.45,
         // and each short guess becomes the new lower bound.
         while(distanceSq < stepDistanceSq && candidateT < 1.0F && !MathUtil.isWithinTolerance(stepDistanceSq, distanceSq, toleranceDistanceSq)) {
            t = candidateT;
            candidateT += delta;
            delta *= 2.0F;
            if(candidateT < 1.0F) {
               distanceSq = quadraticErrorSq(startX, startY, controlX, controlY, destinationX, destinationY, candidateT, startPositionX, startPositionY, accessResultPoint);
            } else {
               // Past 1, the destination itself is used, and the loop ends.
               accessResultPoint.set(destinationX, destinationY);
               candidateT = 1.0F;
               distanceSq = distanceToDestinationSq;
            }

            ++expandCount;
         }

         int bisectCount;
         float upperT;
         // Only an overshoot is narrowed: at most 12 halvings between the last short t and the
         // overshooting one.
         if(distanceSq > stepDistanceSq) {
            bisectCount = 0;
            upperT = 1.0F;

            for(int iteration = 0; iteration < 12 && !MathUtil.isWithinTolerance(stepDistanceSq, distanceSq, toleranceDistanceSq); ++iteration) {
               ++bisectCount;
               if(stepDistanceSq > distanceSq) {
                  t = candidateT;
                  candidateT = (candidateT + upperT) / 2.0F;
               } else {
                  upperT = candidateT;
                  candidateT = (candidateT + t) / 2.0F;
               }

               distanceSq = quadraticErrorSq(startX, startY, controlX, controlY, destinationX, destinationY, candidateT, startPositionX, startPositionY, accessResultPoint);
            }
         } else {
            bisectCount = 0;
         }

         if(DebugLog.logSteps) {
            new StringBuilder("Looped 1+").append(expandCount).append("+").append(bisectCount).append(" times, lastStepSize=").append(accessResultCursor.stepSize).append(", newStepSize=").append(candidateT - accessResultCursor.t).append(", distanceToPoint=").append(Math.sqrt((double)distanceSq)).append(", stepDistance=").append(stepDistance);
         }

         // Near the end, if the destination is about one step away, it snaps to t=1.
         if(candidateT > 0.75F && MathUtil.isWithinTolerance(stepDistanceSq, distanceToDestinationSq, toleranceDistanceSq)) {
            accessResultPoint.set(destinationX, destinationY);
            accessResultCursor.t = 1.0F;
            distanceToDestinationSq = (float)Math.sqrt((double)distanceToDestinationSq);
         } else {
            // Saves t per unit distance for the next first guess; moving t from 0.2 to 0.3 over
            // distance 5 stores 0.02.
            accessResultCursor.stepSize = (candidateT - accessResultCursor.t) / stepDistance;
            if(DebugFlags2.DEBUG) {
               StringBuilder builder = new StringBuilder().append(accessResultCursor.stepSize).append(", t=").append(candidateT).append(", tCont=").append(accessResultCursor.t).append(", stepD=").append(stepDistance).append(", dist=").append(currentPosition.distance(accessResultPoint)).append(", loops=").append(loopCount).append(", olddist=");
               float oldX = accessResultPoint.getX() - oldNextX;
               float oldY = accessResultPoint.getY() - oldNextY;
               builder.append((float)Math.sqrt((double)(oldX * oldX + oldY * oldY))).append(", orgdist=").append(accessResultPoint.distance(currentPosition)).append(", oldNext=[x=").append(oldNextX).append(", y=").append(oldNextY).append("],new=").append(accessResultPoint).append(", org: ").append(currentPosition);
            }

            accessResultCursor.t = candidateT;
            // Returns the distance achieved, not its square.
            distanceToDestinationSq = (float)Math.sqrt((double)distanceSq);
         }
      }

      return distanceToDestinationSq;
   }

   public void finishCurve() {
      // lastPoint takes the last control point only if any points remain after baseIndex.
      if(this.controlPoints.baseIndex != this.controlPoints.absoluteWatermarkIndex) {
         this.lastPoint.set(this.controlPoints.last());
      }

      this.controlPoints.clear();
      this.pathPoints.clear();
      // With at most one point left, the path restarts at endPoint through moveTo.
      if(this.controlPoints.size() <= 1) {
         this.moveTo(this.endPoint.x, this.endPoint.y);
      }

   }

   /**
    * Empties both rings and rewinds the cursor to 0 with a starting stepSize of 0.1. Subclasses
    * extend this method, and moveTo calls it.
    */
   public void reset() {
      this.pathPoints.reset();
      this.controlPoints.reset();
      this.cursor.t = 0.0F;
      this.cursor.stepSize = 0.1F;
   }

   public final int getPointCount() {
      return this.controlPoints.baseIndex;
   }

   public final int getRemaining() {
      return this.controlPoints.count();
   }

   public final int getSize() {
      return this.controlPoints.size();
   }

   /**
    * A single point is only a start and leaves no segment to walk.
    */
   public final boolean isFinished() {
      return this.controlPoints.size() <= 1;
   }

   public final void moveTo(Point2D position) {
      this.moveTo(position.x, position.y);
   }

   /**
    * Starts a new path at (x,y): both rings hold only this point, and endPoint and lastPoint move
    * to it.
    */
   public void moveTo(float x, float y) {
      this.reset();
      this.controlPoints.add(x, y);
      this.pathPoints.add(x, y);
      this.endPoint.set(x, y);
      this.lastPoint.set(x, y);
   }

   /**
    * Adds a control at the previous raw point and a path point halfway to the new one, so segments
    * meet at midpoints. For example, last (0,0) and new (4,2) give control (0,0) and path point
    * (2,1).
    */
   public void addPoint(Point2D position) {
      float x = position.x;
      float y = position.y;
      if(this.controlPoints.freeSlots() == 0) {
         throw new IllegalStateException("Capacity exceeded");
      } else {
         float lastX = this.lastPoint.x;
         float lastY = this.lastPoint.y;
         float controlX = lastX;
         float controlY = lastY;
         float actualX = (lastX + x) / 2.0F;
         float actualY = (lastY + y) / 2.0F;
         this.controlPoints.add(controlX, controlY);
         this.pathPoints.add(actualX, actualY);
         this.lastPoint.set(x, y);
      }
   }

   public void insertPoint(int cursorIndex, Point2D position) {
      // Index 0 is refused, and an index at the end finishes the curve and appends instead.
      if(cursorIndex == 0) {
         throw new IllegalStateException("maybe not good - because then path is changed while stepping it");
      } else if(cursorIndex + 1 == this.controlPoints.size()) {
         this.finishCurve();
         this.addPoint(position);
      } else {
         Point2D s0 = this.controlPoints.slot(cursorIndex);
         Point2D interpolatedMiddlePoint = this.controlPoints.slot(cursorIndex + 1);
         Point2D e0 = this.lastPoint;
         if(cursorIndex + 2 != this.controlPoints.size()) {
            e0 = this.controlPoints.slot(cursorIndex + 2);
         }

         // Moves the control after cursorIndex to position. e0 is lastPoint when no later control
         // exists.
         interpolatedMiddlePoint.set(position);
         Point2D out0 = this.pathPoints.slot(cursorIndex);
         Point2D out1 = this.pathPoints.slot(cursorIndex + 1);
         // Each join becomes the midpoint between the moved control and its neighbour, which keeps
         // the curve smooth on both sides.
         out0.set(s0).scale(0.5F).addScaled(0.5F, interpolatedMiddlePoint);
         out1.set(e0).scale(0.5F).addScaled(0.5F, interpolatedMiddlePoint);
      }
   }

   /**
    * The new point is itself the path point, and the control lies midway to it, so the segment is
    * straight; last (0,0) and new (4,2) give control (2,1).
    */
   public void addPoint(float x, float y) {
      if(this.controlPoints.freeSlots() == 0) {
         throw new IllegalStateException("Capacity exceeded");
      } else {
         Point2D last = this.pathPoints.last();
         float lastX = last.x;
         float lastY = last.y;
         float actualX = (lastX + x) / 2.0F;
         float actualY = (lastY + y) / 2.0F;
         this.controlPoints.add(actualX, actualY);
         this.pathPoints.add(x, y);
         this.lastPoint.set(x, y);
      }
   }

   public final void setPosition(Point2D destination) {
      this.addPoint(destination.x, destination.y);
   }

   public final int getFreeSlots() {
      return this.controlPoints.freeSlots();
   }

   public final Point2D getEndPoint() {
      return this.lastPoint;
   }

   public final Point2D copyEndTo(Point2D out) {
      out.set(this.lastPoint);
      return out;
   }

   public final Point2D getLastControl() {
      return this.controlPoints.last();
   }

   public final Point2D getPoint(int index) {
      // The last index maps to lastPoint; every other index reads the control slot after it.
      return index == this.controlPoints.size() - 1?this.lastPoint:this.controlPoints.slot(index + 1);
   }
}
