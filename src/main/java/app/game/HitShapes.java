/*
 * Builds hit shapes from flat (x, y, radius) triples given in bitmap pixels, turning each triple
 * into a one-circle shape centered on the bitmap and scaled to the drawable's texture width. The
 * centered variant first shifts the triples so the bitmap sits centered in a window. It then
 * builds against the window size.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class HitShapes {
  // coords holds (x, y, radius) triples in bitmap pixels
  static HitCircle[][] createShapes(ScaledBitmapDefinitions.Drawable drawable, int bitmapWidth, int bitmapHeight, float...coords) {
    // Rejects arrays that don't split into whole triples; an empty array passes and yields no
    // shapes.
    if (coords.length % 3 != 0) {
      throw new IllegalArgumentException("bad length " + coords.length + " for " + drawable);
    }

    List<HitCircle[]> shapes = new ArrayList<>();
    // Ratio of texture width to bitmap width; every position and radius is multiplied by it.
    float scale = ScaledBitmapDefinitions.createTexture(drawable).width / bitmapWidth;

    for (int index = 0; index < coords.length; index += 3) {
      float x1 = coords[index];
      float y1 = coords[index + 1];
      float r1 = coords[index + 2];
      HitCircle circle1 = new HitCircle(x1, y1, bitmapWidth, bitmapHeight, r1, scale);
      HitCircle[] shape = {circle1};
      shapes.add(shape);
    }

    return shapes.toArray(new HitCircle[0][]);
  }

  static HitCircle[][] createCenteredShapes(int winWidth, int winHeight, ScaledBitmapDefinitions.Drawable drawable, int bitmapWidth, int bitmapHeight, float...coords) {
    if (coords.length % 3 != 0) {
      throw new IllegalArgumentException("bad length " + coords.length + " for " + drawable);
    }

    // Integer division: window 801 wide, bitmap 200 gives an offset of 300.
    float winCenterX = (winWidth - bitmapWidth) / 2;
    float winCenterY = (winHeight - bitmapHeight) / 2;

    // shifts the coordinates in place so the bitmap sits centered in the window
    for (int index = 0; index < coords.length; index += 3) {
      // Modifies the caller's array.
      coords[index] += winCenterX;
      coords[index + 1] += winCenterY;
    }

    return createShapes(drawable, winWidth, winHeight, coords);
  }

  public static float boundingRadius(HitCircle[][] shapes) {
    // Empty input returns 0.
    float maxRadius = 0;

    for (HitCircle[] circles : shapes) {
      for (HitCircle circle : circles) {
        Point2D center = new Point2D(circle.x, circle.y);
        // Circle at (3, 4) with radius 1 reaches 5 + 1 = 6 from the origin.
        maxRadius = Math.max(maxRadius, circle.radius + center.length());
      }
    }

    return maxRadius;
  }
}
