package app.game;

/**
 * Object pool for drawables; each created drawable knows its pool
 */
public final class DrawablePool<T extends DisplayNode> extends ObjectPool<T> {

	final DrawableFactory factory;
	
	@Override
	public final T createInstance() throws IllegalAccessException, InstantiationException {
		// Needs a public no-argument constructor in each drawable type.
		final T drawable = type.newInstance();
		drawable.child = this;
		return drawable;
	}

	public DrawablePool(DrawableFactory factory, Class<T> type, int capacity) {
		super(type, capacity);
		this.factory = factory;
	}

	/** lets the drawable handle resetting on itself */
	@Override
	public final void release(Object element) {
		((DisplayNode) element).reset();
		// The drawable is reset before it is pooled, so obtained objects start clean.
		super.release(element);
	}

	@Override
	public final String toString() {
		return "usedCount=" + numObjects;
	}
}
