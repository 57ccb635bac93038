/*
 * Render-queue layer that draws one texture each frame. draw takes a bitmap from the shared pool,
 * applies the stored texture, scale and opacity, and adds it to the camera at a fixed position and
 * depth. The second constructor uses one scale for both axes. layer is read only while profiling
 * is on, and a null layer throws at that point.
 */
package app.game;

public final class ImageDrawCommand extends SceneLayer {
	private final float opacity;
	private final int depth;
	private final Integer layer;
	private final Texture texture;
	private final float x, y, sx, sy;

	public ImageDrawCommand(GameContext gameContext, Integer layer, Texture texture, int depth, float x,
			float y, float sx, float sy, float opacity) {
		super(gameContext);
		this.texture = texture;
		this.layer = layer;
		this.depth = depth;
		this.x = x;
		this.y = y;
		this.sx = sx;
		this.sy = sy;
		this.opacity = opacity;
	}

	public ImageDrawCommand(GameContext gameContext, Integer layer, Texture texture, int depth, float x,
			float y, float scale, float opacity) {
		this(gameContext, layer, texture, depth, x, y, scale, scale, opacity);
	}

	@Override
	public final void draw() {
		final DrawableBitmap renderItem = Engine.drawableFactory.bitmapPool.obtain();
		renderItem.setTexture(texture);
		renderItem.setScale(sx, sy);
		renderItem.setOpacity(opacity);

		Engine.camera.addSprite(renderItem, x, y, depth);
		if (DebugLog.profiling) {
			layer.intValue();
		}
	}
}
