/*
 * Keeps a static stack of reusable TrailSprite buffers so curves don't allocate new ones each
 * time. obtain pops from the end of pool. It releases and drops any buffer whose maxPoints or
 * bufferUsage doesn't match the request and the current Engine.gameLayer, and it creates a fresh
 * buffer once the pool is empty. recycle returns a buffer and zeroes its counters. initPool
 * empties everything and prefills 33 buffers sized for this screen.
 */
package app.game;

import java.util.ArrayList;

public final class BufferPool {
   private static final ArrayList<TrailSprite> pool = new ArrayList<TrailSprite>(50);
   private static final ArrayList<TrailSprite> spareQueue = new ArrayList<TrailSprite>(50);

   static void recycle(TrailSprite buffer) {
      (((Mesh) buffer).textured ? pool : spareQueue).add(buffer);
      buffer.pointCount = 0;
      buffer.startIndex = 0;
   }

   static TrailSprite obtain(int requestedPointCount) {
      ArrayList<TrailSprite> localPool = pool;

      TrailSprite buffer;
      TrailSprite result = null;
      // buffers of another size or an older generation are disposed
      while(result == null) {
         if(localPool.isEmpty()) {
            result = create(requestedPointCount);
         } else {
            buffer = localPool.remove(localPool.size() - 1);
            // A mismatched buffer is released and not put back, so the loop keeps popping until it
            // finds a match or the pool is empty.
            if(buffer.maxPoints != requestedPointCount || buffer.bufferUsage != Engine.gameLayer) {
               buffer.releaseBuffers();
            } else {
               result = buffer;
            }
         }
      }

      buffer = result;
      if(!((Mesh) buffer).textured) {
         throw new IllegalStateException("true");
      } else {
         return buffer;
      }
   }

   private static TrailSprite create(int pointCount) {
      TrailSprite buffer = new TrailSprite(pointCount, Engine.gameLayer, true);
      buffer.uvScale = 15.0F;
      return buffer;
   }

   public static void initPool() {
      spareQueue.clear();
      pool.clear();
      TrailSprite.clearCache();
      // Uses the same subdivision count as CurvePath, so with the default 50 points these buffers
      // fit its requests; for example, 8 subdivisions gives 8*51+1 = 409 points.
      int desired = CurvePath.bufferSizeFor(Engine.isLargeScreen()?BallPathController.snapExitRadiusPx:BallPathController.snapRadiusPx);

      for(int i = 0; i < 33; ++i) {
         recycle(create(desired));
      }

   }
}
