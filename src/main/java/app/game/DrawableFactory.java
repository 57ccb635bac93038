/*
 * Groups one DrawablePool per drawable kind, each tied back to this factory with a starting
 * capacity; for example, TextSystem takes its text nodes from textPool and textBufferPool.
 */
package app.game;

/**
 * Holds the pools of all drawables
 */
public final class DrawableFactory {

	public final DrawablePool<DrawableBitmap> bitmapPool = new DrawablePool<DrawableBitmap>(this, DrawableBitmap.class, 200);
	public final DrawablePool<DrawableCircle> circlePool = new DrawablePool<DrawableCircle>(this, DrawableCircle.class, 10);
	public final DrawablePool<DrawRequest> numberPool = new DrawablePool<DrawRequest>(this, DrawRequest.class, 40);
	public final DrawablePool<StringNode> textPool = new DrawablePool<StringNode>(this, StringNode.class, 10);
	public final DrawablePool<StringBufferNode> textBufferPool = new DrawablePool<StringBufferNode>(this, StringBufferNode.class, 10);
	public final DrawablePool<DrawCall> linePool = new DrawablePool<DrawCall>(this, DrawCall.class, 10);
	/**
	 * The line and grid pools hold the same DrawCall type but are separate pools, with capacities
	 * of 10 and 100.
	 */
	public final DrawablePool<DrawCall> gridPool = new DrawablePool<DrawCall>(this, DrawCall.class, 100);

	@Override
	public final String toString() {
		// The text pools are left out of this summary.
		return "DrawableFactory [bitmapPool=" + bitmapPool + ", circlePool="
				+ circlePool + ", numberPool=" + numberPool + ", linesPool=" + linePool
				+ ", gridPool=" + gridPool + "]";
	}

}
