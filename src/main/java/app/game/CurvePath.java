/*
 * Turns the points kept by PathBase into sampled quadratic curve points, held in two pooled
 * TrailSprite buffers: one for rendering and one for the preview. Edits through addPoint,
 * insertPoint and moveTo only record the earliest changed index. buildCurve later drops the
 * samples from that index on and re-subdivides each following segment into a fixed number of
 * points. As PathBase steps along the path, onStepProgress moves a start index so the returned
 * buffer begins at the walker's position. reset and the release methods hand the buffers back to
 * BufferPool.
 */
package app.game;

import dk.lantevik.views.GameEventActivity;

public class CurvePath extends PathBase {
   /**
    * Sample count for a 50-point path: 51 segments times subdivisionCount, plus one start sample;
    * this matches the size buildCurve requests at the default capacity.
    */
   public static final int bufferSizeFor(int subdivisionCount) {
      return subdivisionCount * 51 + 1;
   }

   /**
    * Set when points have changed since the last build; pendingIndex then holds the lowest changed
    * index, already offset by controlPoints.baseIndex.
    */
   private boolean dirty;
   private int pendingIndex;
   private final int capacity2;
   private TrailSprite previewBuffer;
   private TrailSprite curveBuffer;
   private final int subdivisions;
   /**
    * True once both buffers have been obtained for this use; reset clears it.
    */
   private boolean subdivided;
   /**
    * startIndex moves forward by subdivisions for each finished segment; stepOffset is the part of
    * the current segment already walked.
    */
   private int startIndex;
   private int stepOffset;
   private final Point2D scratchPoint = new Point2D();
   public static float scale = 1.0F;

   public CurvePath() {
      this(50);
   }

   public static CurvePath obtain() {
      // The instance comes from a pool, and reset recycles any buffers left from its previous use.
      CurvePath path = Engine.objectPools.<CurvePath>obtain(CurvePath.class);
      path.reset();
      return path;
   }

   private CurvePath(int maxPoints) {
      super(maxPoints);
      // Samples per segment, chosen by screen size.
      this.subdivisions = Engine.isLargeScreen()?BallPathController.snapExitRadiusPx:BallPathController.snapRadiusPx;
      this.capacity2 = maxPoints;
   }

   private static void setupBuffer(TrailSprite pathPoints, float maxStepLength, Point2D[] buffer2) {
      float pixelSize = 1.0F / Engine.screenConfig.pixelScale;
      // Width in whole pixels, at least 1: the step length times the density factor, divided by
      // the pixel size and rounded. With pixelSize 0.5, step 4 and factor 1 this gives 8, so
      // maxWidth = 0.5*8+0.5 = 4.5.
      float scaleFactor = Math.max(Math.round(maxStepLength * MathUtil.interpolateY(DisplayMetricsManager.getDensity(), buffer2) / pixelSize), 1);
      pathPoints.maxWidth = pixelSize * scaleFactor + pixelSize;
      pathPoints.lastWidth = pixelSize;
   }

   public final MeshBuilder buildCurve(boolean forRender) {
      if(this.dirty) {
         int i = this.pendingIndex;
         // Buffers are taken lazily on the first build, sized for capacity+1 segments.
         if(!this.subdivided) {
            this.subdivided = true;
            int bufferSize = (this.capacity2 + 1) * this.subdivisions + 1;
            this.previewBuffer = BufferPool.obtain(bufferSize);
            this.curveBuffer = BufferPool.obtain(bufferSize);
            // The preview uses the longer step length with settingsB; the render buffer uses
            // minStepLength with settingsA.
            setupBuffer(this.previewBuffer, maxStepLength, settingsB);
            setupBuffer(this.curveBuffer, minStepLength, settingsA);
         }

         // drop the subdivided points from the first changed control point onwards
         int removeCount = this.curveBuffer.pointCount - this.subdivisions * i;
         // previewBuffer can be null after releasePreview. Example: 8 subdivisions, 40 samples and
         // a change at index 3 remove 40-24 = 16 samples.
         if(this.previewBuffer != null) {
            this.previewBuffer.removePoints(removeCount);
         }
         this.curveBuffer.removePoints(removeCount);
         // Segment i runs from path point i-1 to path point i, bent by control point i.
         int count = this.pathPoints.absoluteWatermarkIndex;
         if(count > i) {
            Point2D previous = this.pathPoints.get(i);
            ++i;

            while(i < count) {
               Point2D control = this.controlPoints.get(i);
               Point2D next = this.pathPoints.get(i);
               this.subdivideCurve(previous.x, previous.y, control.x, control.y, next.x, next.y);
               ++i;
               previous = next;
            }

            // The closing segment ends at lastPoint and uses lastPoint as its control as well, so
            // it is a straight run.
            this.subdivideCurve(previous.x, previous.y, this.lastPoint.x, this.lastPoint.y, this.lastPoint.x, this.lastPoint.y);
         }

         if(DebugFlags2.DEBUG) {
            new StringBuilder("bezierCurvePointCount=").append(this.curveBuffer.pointCount).append(", controlPoints.getAbsoluteWatermarkIndex()=").append(this.controlPoints.absoluteWatermarkIndex).append(", subdivisionCount=").append(this.subdivisions);
         }

         if(DebugLog.profiling) {
            int id = IdRegistry.buildCurveId;
         }

         // Later calls reuse these samples until the next edit marks the path dirty again.
         this.dirty = false;
      }

      TrailSprite buffer;
      if(forRender) {
         buffer = this.curveBuffer;
      } else {
         buffer = this.previewBuffer;
      }

      // Skips the samples the walker has already passed.
      int start = this.startIndex + this.stepOffset;
      if(DebugFlags2.DEBUG && start < 0) {
         GameEventActivity activity = Engine.activity;
         new StringBuilder("pointCount=").append(buffer.pointCount).append(", startindex=").append(start);
      }

      // startIndex is stored on the buffer itself, so whichever buffer a caller gets carries the
      // value from its latest request.
      buffer.startIndex = start;
      return buffer;
   }

   public final void releasePreview() {
      if(this.previewBuffer != null) {
         BufferPool.recycle(this.previewBuffer);
         this.previewBuffer = null;
      }

   }

   public final void releaseCurve() {
      if(this.curveBuffer != null) {
         BufferPool.recycle(this.curveBuffer);
         this.curveBuffer = null;
      }

   }

   @Override
   protected final void onStepProgress(float t) {
      // At t=0.5 with 8 subdivisions, 4 samples are skipped. At t=1 the whole segment is added to
      // startIndex and the offset returns to 0.
      this.stepOffset = (int)((float)this.subdivisions * t);
      if(t == 1.0F) {
         this.stepOffset = 0;
         this.startIndex += this.subdivisions;
      }

   }

   /**
    * Emits subdivisions samples of B(t) = (1-t)^2 start + 2t(1-t) control + t^2 end, for t = 1/n
    * up to 1. t=0 is left out because the previous segment already ended at that point.
    */
   private void subdivideCurve(float startX, float startY, float controlX, float controlY, float endX, float endY) {
      Point2D subdivisionPoint = this.scratchPoint;
      float subdivisionStep = 1.0F / (float)this.subdivisions;
      float subdivisionT = 0.0F;

      for(int i = 0; i < this.subdivisions; ++i) {
         subdivisionT += subdivisionStep;
         float u = 1.0F - subdivisionT;
         float weightStart = u * u;
         float weightControl = 2.0F * subdivisionT * u;
         float weightEnd = subdivisionT * subdivisionT;
         float x = weightStart * startX + weightControl * controlX + weightEnd * endX;
         float y = weightStart * startY + weightControl * controlY + weightEnd * endY;
         subdivisionPoint.x = x;
         subdivisionPoint.y = y;
         this.curveBuffer.addPoint(subdivisionPoint);
         if(this.previewBuffer != null) {
            this.previewBuffer.addPoint(subdivisionPoint);
         }
      }

   }

   /**
    * Converts the index to an absolute one and keeps the minimum, so several edits before one
    * build rebuild from the earliest of them.
    */
   private void markDirty(int controlPointIndex) {
      controlPointIndex += this.controlPoints.baseIndex;
      if(this.dirty) {
         this.pendingIndex = Math.min(controlPointIndex, this.pendingIndex);
      } else {
         this.dirty = true;
         this.pendingIndex = controlPointIndex;
      }

   }

   /**
    * Drops the points after the segment the cursor is in; the path then ends at that segment's
    * end point.
    */
   public final void truncateAtCursor() {
      // Example: cursor.t 3.4 with baseIndex 2 gives max(3+2, 3) = 5.
      int end = Math.max((int)this.cursor.t + 2, this.pathPoints.baseIndex + 1);
      if(end < this.pathPoints.absoluteWatermarkIndex) {
         this.pathPoints.absoluteWatermarkIndex = end;
         this.controlPoints.absoluteWatermarkIndex = end;
         this.lastPoint.set(this.pathPoints.last());
      }
   }

   /**
    * Marks the whole curve for rebuilding, so the sampled buffers match the shortened path.
    */
   public final void compact() {
      // markDirty adds baseIndex, so the rebuild starts at the first point still held.
      this.markDirty(0);
   }

   /**
    * Debug: adds a straight segment to p.
    */
   public final void setControl(Point2D p) {
      this.addPoint(p.x, p.y);
   }

   @Override
   public final void finishCurve() {
      // Removes one segment's worth of samples from the end of each buffer before
      // PathBase.finishCurve runs.
      if(this.previewBuffer != null) {
         this.previewBuffer.removePoints(this.subdivisions);
      }

      if(this.curveBuffer != null) {
         this.curveBuffer.removePoints(this.subdivisions);
      }

      super.finishCurve();
   }

   @Override
   public final void insertPoint(int cursorIndex, Point2D point) {
      // The edit also reshapes the segment before the changed point, so the rebuild starts one
      // index earlier, never below 0.
      this.markDirty(Math.max(0, cursorIndex - 1));
      super.insertPoint(cursorIndex, point);
   }

   @Override
   public final void addPoint(float x, float y) {
      // Uses the point count from before the new point is added.
      this.markDirty(this.pathPoints.count());
      super.addPoint(x, y);
   }

   @Override
   public final void moveTo(float x, float y) {
      super.moveTo(x, y);
      // Must come after super.moveTo, because that calls reset, and this class's reset clears
      // dirty.
      this.dirty = true;
      this.pendingIndex = 0;
   }

   @Override
   public final void addPoint(Point2D point) {
      this.markDirty(this.pathPoints.count());
      super.addPoint(point);
   }

   @Override
   public final void reset() {
      // The buffers go back to BufferPool, and subdivided=false makes the next build obtain new
      // ones.
      super.reset();
      this.subdivided = false;
      if(this.curveBuffer != null) {
         BufferPool.recycle(this.curveBuffer);
         this.curveBuffer = null;
      }

      if(this.previewBuffer != null) {
         BufferPool.recycle(this.previewBuffer);
         this.previewBuffer = null;
      }

      this.dirty = false;
      this.startIndex = 0;
      this.stepOffset = 0;
   }
}
