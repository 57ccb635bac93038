package app.game;

/**
 * Holds the pools of all drawables
 */
public final class DrawableFactory {

	public final DrawablePool<DrawableBitmap> bitmapPool = new DrawablePool<DrawableBitmap>(this, DrawableBitmap.class, 200);
	public final DrawablePool<DrawableCircle> circlePool = new DrawablePool<DrawableCircle>(this, DrawableCircle.class, 10);
	public final DrawablePool<DrawRequest> numberPool = new DrawablePool<DrawRequest>(this, DrawRequest.class, 40);
	public final DrawablePool<DrawableText> textPool = new DrawablePool<DrawableText>(this, DrawableText.class, 10);
	public final DrawablePool<DrawableBuffer> textBufferPool = new DrawablePool<DrawableBuffer>(this, DrawableBuffer.class, 10);
	public final DrawablePool<DrawableLines> linePool = new DrawablePool<DrawableLines>(this, DrawableLines.class, 10);
	public final DrawablePool<DrawCall> gridPool = new DrawablePool<DrawCall>(this, DrawCall.class, 100);

	@Override
	public final String toString() {
		return "DrawableFactory [bitmapPool=" + bitmapPool + ", circlePool="
				+ circlePool + ", numberPool=" + numberPool + ", linesPool=" + linePool
				+ ", gridPool=" + gridPool + "]";
	}

}
