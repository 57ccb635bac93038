/*
 * Immutable collision circle whose center is measured from a bitmap's center, with center and
 * radius scaled alike.
 */
package app.game;

public final class HitCircle {
  public final float x;
  public final float y;
  public final float radius;

  public HitCircle(float cx, float cy, float bitmapWidth, float bitmapHeight, float circRadius, float scale) {
    x = (cx - bitmapWidth / 2f) * scale;
    y = (cy - bitmapHeight / 2f) * scale;
    radius = circRadius * scale;
  }

  public HitCircle(float radius) {
    x = 0;
    y = 0;
    this.radius = radius;
  }
}
