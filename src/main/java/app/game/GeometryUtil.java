package app.game;

/**
 * Various static geometry methods.
 * 
 */
public final class GeometryUtil {

   /**
    * Shared scratch objects keep allocation down, but they make these helpers unsafe to call from
    * several threads at once.
    */
   private static LineIntersection tempIntersection = new LineIntersection();
   private static LineSegmentIntersectionInfo tempSegmentInfo = new LineSegmentIntersectionInfo();

   /**
    * Returns the angle in rads of a vector. Undefined if input points are the same.
    * 
    * @param x1 x-coord of first point.
    * @param y1 y-coord of first point.
    * @param x2 x-coord of second point.
    * @param y2 y-coord of second point.
    * @return angle of vector from point1 to point two in rads.
    */
   public static float angleOfVector(final float x1, final float y1, final float x2, final float y2) {
      // Returns NaN when both points coincide, since the direction is undefined.
      final float dx = x2 - x1;
      final float dy = y2 - y1;

      final float distance = (float) Math.sqrt(dx * dx + dy * dy);

      float ret = Float.NaN;
      if (distance > 0) {
         // acos gives [0, PI]; the sign is taken from dy below, giving a range of (-PI, PI].
         ret = (float) Math.acos(dx / distance);
         // Guards against rounding taking the ratio outside [-1,1] or producing NaN.
         if (ret < 0 || ret > 3.1415927f || Float.isNaN(ret) || Float.isInfinite(ret)) {
            throw new IllegalStateException("Computed angle was: " + ret + " arguments were: " + x1 + "," + y1 + ";" + x2 + "," + y2
                  + ", intermediates: dx=" + dx + ", dy=" + dy + ", distance=" + distance);
         }

         if (dy < 0) {
            ret = -ret;
         }
      }

      return ret;
   }

   /**
    * Returns the angles between two vectors. Undefined if one of the vectors has length 0.
    * 
    * The return value will be between -PI and PI
    * 
    * @param x1 x-coord of first vector.
    * @param y1 y-coord of first vector.
    * @param x2 x-coord of second vector.
    * @param y2 y-coord of second vector.
    * @return angle between the two vectors.
    */
   public static float normalizedAngleDifference(final float x1, final float y1, final float x2, final float y2) {
      // Each vector of length 0 gives NaN, and the result is then NaN.
      final float vector_a = angleOfVector(0f, 0f, x1, y1);
      final float vector_b = angleOfVector(0f, 0f, x2, y2);

      // The raw difference lies in (-2PI, 2PI); the branches below fold it into (-PI, PI].
      float angle = vector_b - vector_a;

      if (angle > 3.1415927f) {
         // E.g. 4.0 becomes 4.0 - 2PI, about -2.28.
         angle -= 6.2831855f * Math.ceil((angle - 3.1415927f) / 6.2831855f);
      } else if (angle <= -3.1415927f) {
         // E.g. -4.0 becomes -4.0 + 2PI, about 2.28; exactly -PI turns into PI.
         angle += 6.2831855f * Math.round(-angle / 6.2831855f);
      }
      return angle;

   }

   /**
    * Returns true if {@code angle in [floor,ceil)} and false otherwise. Angles are measured in degrees.
    * <p>
    * The arc can span the 180/-180 wrap.
    * <p>
    * Always returns false if it can never contain the angle. If the arc spans 360 degrees, it might always contain the
    * angle.
    * 
    * @param floor the lower bound of the arc.
    * @param angle the angle to check must be in [-180,180].
    * @param ceil the upper bound of the arc
    * @return true if in range and false otherwise.
    */
   public static boolean isAngleInRange(final float floor, final float angle, final float ceil) {
      boolean retValue = false;

      if (angle > 180 || angle < -180) {
         throw new IllegalArgumentException("angle must be between -180 and 180: angle was: " + angle + ", floor=" + floor
               + ",ceil=" + ceil + ",unit=" + 180f);
      }

      // Floor below -180 means the arc wraps; a matching angle is either under ceil or at or above
      // floor+360.
      if (floor < -180) {
         // Spans the 180/-180 border and simple comparisons do not work
         // we can check it as if it is a < b, but add 360 to b.
         if (angle < ceil || floor + 360 <= angle) {
            // if it is above the ceil
            retValue = true;
         }
      } else if (ceil > 180) {
         // Ceil above 180 wraps the other way: the angle matches below ceil-360 or at or above
         // floor. E.g. [170,190) holds -175.
         if (angle < ceil - 360 || floor <= angle) {
            // if it is above the ceil
            retValue = true;
         }
      } else if (floor <= angle && angle < ceil) {
         retValue = true;
      }
      return retValue;
   }

   /**
    * Returns true if {@code angle in [floor,ceil)} and false otherwise. Angles are measured in the give units, circumference tells how
    * large a circle is.
    * <p>
    * The arc can span the 0/circumference wrap.
    * <p>
    * Always returns false if it can never contain the angle. If the arc spans 360 degrees, it might always contain the
    * angle.
    * 
    * @param floor the lower bound of the arc.
    * @param angle the angle to check must be in [0,circumference].
    * @param ceil the upper bound of the arc
    * @param circumference - how large the circle is.
    * @return true if in range and false otherwise.
    */
   public static boolean isAngleInArc(final float floor, final float angle, final float ceil, final float circumference) {
      boolean retValue = false;

      // The bounds allow an arc to wrap one way at most: floor may dip below 0 or ceil pass
      // circumference, and the arc is shorter than a full circle.
      if (!(0f <= angle && angle < circumference)) {
         throw new IllegalArgumentException("angle must satisfy 0 <= angle < " + circumference + ", angle was: " + angle);
      }
      if (!(-circumference < floor && floor < circumference)) {
         throw new IllegalArgumentException("floor must satisfy " + (-circumference) + " < floor < " + circumference
               + ", floor was: " + floor);
      }
      if (!(0f <= ceil && ceil < 2f * circumference)) {
         throw new IllegalArgumentException("ceil must satisfy 0 <= ceil < " + 2f * circumference + ", ceil was: " + ceil);
      }
      if (!(floor < ceil)) {
         throw new IllegalArgumentException("ceil and floor must satisfy floor < ceil" + ", floor was: " + floor + ", ceil was: "
               + ceil);
      }
      if (!(ceil - floor < circumference)) {
         throw new IllegalArgumentException("ceil and floor must satisfy ceil-floor<circumference" + ", floor was: " + floor
               + ", ceil was: " + ceil + ", circumference was:" + circumference);
      }
      // Checked last, so a non-positive circumference usually fails an earlier check first, with
      // that check's message.
      if (!(0f < circumference)) {
         throw new IllegalArgumentException("circumference must be positive" + ", circumference was: " + circumference);
      }

      // E.g. with circumference 360, floor -10 and ceil 20 match angles in [0,20) and [350,360).
      if (floor < 0f) {
         // Spans the 0/360 border and simple comparisons do not work
         // we can check it as if it is a < b, but add 360 to b.
         if (angle < ceil || floor + circumference <= angle) {
            // if it is above the ceil
            retValue = true;
         }
      } else if (ceil > circumference) {
         // E.g. floor 350 and ceil 370 match angles in [350,360) and [0,10).
         if (angle < ceil - circumference || floor <= angle) {
            // if it is above the ceil
            retValue = true;
         }
      } else if (floor <= angle && angle < ceil) {
         retValue = true;
      }
      return retValue;
   }

   /**
    * Computes the distance squared between point and a segment.
    * 
    * @param segmentPoint1 start of the segment.
    * @param segmentPoint2 end of the segment.
    * @param point the point to check.
    * @return the squared distance.
    */
   public static float segmentDistanceSquared(final Point2D segmentPoint1, final Point2D segmentPoint2, final Point2D point) {
      // Points are passed in as the segment start, the segment end, then the point.
      return pointSegmentDistanceSquared(segmentPoint1.x, segmentPoint1.y, segmentPoint2.x, segmentPoint2.y, point.x, point.y);
   }

   /**
    * Computes the squared distance from the point (pxa,pya) to the segment from (px,py) to (qx,qy).
    */
   public static float pointSegmentDistanceSquared(float px, float py, float qx, float qy, float pxa, float pya) {
      // Here (px,py)-(qx,qy) is the segment and (pxa,pya) the point.
      float qpx = pxa - px;
      float qpy = pya - py;
      float rpx = qx - px;
      float rpy = qy - py;

      float rp_dot_rp = rpx * rpx + rpy * rpy;
      // A degenerate segment is a single point, and dividing by zero is avoided.
      if (rp_dot_rp == 0) {
         return qpx * qpx + qpy * qpy;
      }

      // u is the projection parameter: 0 at (px,py), 1 at (qx,qy); outside [0,1] the nearest
      // endpoint is used.
      float u = (qpx * rpx + qpy * rpy) / rp_dot_rp;
      if (u < 0) {
         qpx = pxa - px;
         qpy = pya - py;
      } else if (u >= 1) {
         qpx = pxa - qx;
         qpy = pya - qy;
      } else {
         qpx = pxa - (px + u * rpx);
         qpy = pya - (py + u * rpy);
      }
      return qpx * qpx + qpy * qpy;
   }

   /**
    * Returns true if the projection of {@code checkedPoint} is on the segment spanned by {@code segmentPoint1} and
    * {@code segmentPoint2}.
    * 
    * @param checkedPoint the point to check.
    * @param segmentPoint1 start of the segment.
    * @param segmentPoint2 end of the segment.
    * @return true if the projection lies on the segment.
    */
   public static boolean isProjectionOnSegment(final Point2D checkedPoint, final Point2D segmentPoint1, final Point2D segmentPoint2) {
      // u is the projection of (checkedPoint - segmentPoint1) onto the segment direction,
      // scaled by the squared length of the segment
      final float px = checkedPoint.x;
      final float py = checkedPoint.y;
      final float x1 = segmentPoint1.x;
      final float y1 = segmentPoint1.y;
      final float x2 = segmentPoint2.x;
      final float y2 = segmentPoint2.y;
      final float rx = x2 - x1;
      final float ry = y2 - y1;

      final float rp_dot_rp = rx * rx + ry * ry;
      // u is left unnormalised, so the test compares against the squared length instead of
      // dividing; a zero-length segment passes only when u is 0.
      final float u = ((px - x1) * rx + (py - y1) * ry); // onto line
      return 0 <= u && u <= rp_dot_rp;
   }

   /**
    * Intersects two lines defined as L1(s) = p1+(p2-p1)*s, L2(t) = p3+(p4-p3)*t . If the two lines are parallel, then
    * isParallel is set and the intersection point is left unchanged. If s and t are both in the interval [0,1], then the
    * intersection point is contained in both segments.
    * <P>
    * s is set to the parameter on the line defined by (p1,p2)
    * <P>
    * t is set to the parameter on the line defined by (p3,p4)
    * 
    * @param x1 the x-part of p1
    * @param y1 the y-part of p1
    * @param x2 the x-part of p2
    * @param y2 the y-part of p2
    * @param x3 the x-part of p3
    * @param y3 the y-part of p3
    * @param x4 the x-part of p4
    * @param y4 the y-part of p4
    * @param returnTo the object the result is written to.
    * @return returnTo.
    */
   private static LineIntersection intersectLines(final float x1, final float y1, final float x2, final float y2, final float x3,
         final float y3, final float x4, final float y4, final LineIntersection returnTo) {
      final float xb = x2 - x1;
      final float yb = y2 - y1;

      final float xd = x4 - x3;
      final float yd = y4 - y3;

      // the cross product direction1 x direction2 (2d cross product)
      final float perpL1_dot_L2 = yb * xd - xb * yd;

      returnTo.perpDot = perpL1_dot_L2;
      // Exact zero test: nearly parallel lines take the general path and can yield very large s
      // and t.
      if (perpL1_dot_L2 == 0f) {
         // smallest distance between the two lines
         // if they are parallel
         final float d1 = pointSegmentDistanceSquared(x1, y1, x2, y2, x3, y3);
         // Uses only three of the four point-to-segment checks, and measures segment distance
         // rather than infinite-line distance.
         final float d2 = pointSegmentDistanceSquared(x1, y1, x2, y2, x4, y4);
         final float d3 = pointSegmentDistanceSquared(x3, y3, x4, y4, x1, y1);
         final float dist = Math.min(Math.min(d1, d2), d3);

         // s, t and the intersection point keep their previous values from the shared object.
         returnTo.isParallel = true;
         returnTo.parallelDistance = dist;

         return returnTo;
      }

      final float xc = x1 - x3;
      final float yc = y1 - y3;

      // Cramer's rule, e.g. segments (0,0)-(2,0) and (1,-1)-(1,1) give s = 0.5 and t = 0.5.
      final float s = (yd * xc - xd * yc) / perpL1_dot_L2;
      final float t = (yb * xc - xb * yc) / perpL1_dot_L2;

      returnTo.isParallel = false;
      returnTo.s = s;
      returnTo.t = t;

      // Set intersection point
      returnTo.intersectionPoint.set(x1 + xb * s, y1 + yb * s);

      return returnTo;
   }

   
   /**
    * Returns true if the segment from p1 to p2 crosses the line through p3 and p4, or if the lines are parallel and
    * the segments touch.
    * 
    * @param x1 p1 coord 1.
    * @param y1 p1 coord 2.
    * @param x2 p2 coord 1.
    * @param y2 p2 coord 2.
    * @param x3 p3 coord 1.
    * @param y3 p3 coord 2.
    * @param x4 p4 coord 1.
    * @param y4 p4 coord 2.
    * @return true if intersection and false otherwise.
    */	
   public static boolean linesIntersect(final float x1, final float y1, final float x2, final float y2, final float x3,
         final float y3, final float x4, final float y4) {
      // Writes into the shared scratch object, so this method is not reentrant.
      final LineIntersection intersection = GeometryUtil.intersectLines(x1, y1, x2, y2, x3, y3, x4, y4, tempIntersection);
      final boolean retValue;
      if (intersection.isParallel) {
         retValue = intersection.parallelDistance == 0f;
      } else {
         final float s = intersection.s; // coord on first line segment
         // Only the first segment's parameter is checked; the second is treated as an infinite
         // line.
         retValue = 0f <= s && s <= 1f;
      }
      return retValue;
   }

   /**
    * Method computes the distance squared (dist*dist) between two line segments.
    * 
    * @param x1 p1 coord 1.
    * @param y1 p1 coord 2.
    * @param x2 p2 coord 1.
    * @param y2 p2 coord 2.
    * @param x3 p3 coord 1.
    * @param y3 p3 coord 2.
    * @param x4 p4 coord 1.
    * @param y4 p4 coord 2.
    * @return distance between the segments.
    */	
   public static float segmentDistanceBetween(
         final float x1, final float y1, final float x2, final float y2, final float x3, final float y3, final float x4,
         final float y4) {
      // The result goes into shared static state; only the distance is returned.
      final LineSegmentIntersectionInfo retValue = tempSegmentInfo;

      final LineIntersection internalIntersection = GeometryUtil.intersectLines(x1, y1, x2, y2, x3, y3, x4, y4, tempIntersection);
      retValue.s = internalIntersection.s;
      retValue.t = internalIntersection.t;
      retValue.isParallel = internalIntersection.isParallel;
      retValue.distance = internalIntersection.parallelDistance;
      retValue.perpDot = internalIntersection.perpDot;
      retValue.intersectionPoint.set(internalIntersection.intersectionPoint);

      if (internalIntersection.isParallel) {
         retValue.distance = internalIntersection.parallelDistance;
      } else {
         final float s = internalIntersection.s;
         final float t = internalIntersection.t;
         // Both parameters inside [0,1] mean the segments cross, so the distance is 0.
         if (0f <= s && s <= 1f && 0f <= t && t <= 1f) {
            retValue.distance = 0f;
         } else if (0f <= s && s <= 1f) {
            if (t < 0f) {
               retValue.distance = pointSegmentDistanceSquared(x1, y1, x2, y2, x3, y3);
            } else {
               retValue.distance = pointSegmentDistanceSquared(x1, y1, x2, y2, x4, y4);
            }

         } else if (0f <= t && t <= 1) {
            if (s < 0f) {
               retValue.distance = pointSegmentDistanceSquared(x3, y3, x4, y4, x1, y1);
            } else {
               retValue.distance = pointSegmentDistanceSquared(x3, y3, x4, y4, x2, y2);
            }
         } else {
            // Both miss: each segment's distance to one chosen endpoint of the other is computed,
            // and the smaller taken.
            final float dist11;
            if (s < 0f) {
               dist11 = pointSegmentDistanceSquared(x1, y1, x2, y2, x3, y3);
            } else {
               dist11 = pointSegmentDistanceSquared(x1, y1, x2, y2, x4, y4);
            }

            final float dist22;
            if (t < 0f) {
               dist22 = pointSegmentDistanceSquared(x3, y3, x4, y4, x2, y2);
            } else {
               dist22 = pointSegmentDistanceSquared(x3, y3, x4, y4, x1, y1);
            }

            retValue.distance = Math.min(dist11, dist22);
         }
      }
      
      return retValue.distance;
   }

   /**
    * Computes the squared distance between two points.
    * 
    * @param p1 point 1.
    * @param p2 point 2.
    * @return the squared distance.
    */
   public static float squaredDistance(final Point2D p1, final Point2D p2) {
      final float dx = p1.x - p2.x;
      final float dy = p1.y - p2.y;
      return dx * dx + dy * dy;
   }
   
   /**
    * Computes the distance between two points.
    * 
    * @param x1 p1 coord 1.
    * @param y1 p1 coord 2.
    * @param x2 p2 coord 1.
    * @param y2 p2 coord 2.
    * @return the distance between p 1 and p2.
    */
   public static float distance(final float x1, final float y1, final float x2, final float y2) {
      final float dx = x1 - x2;
      final float dy = y1 - y2;
      return (float) Math.sqrt(dx * dx + dy * dy);
   }
}
