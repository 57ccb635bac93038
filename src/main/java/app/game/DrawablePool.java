package app.game;

/**
 * Object pool for drawables; each created drawable knows its pool
 */
public final class DrawablePool<T extends Drawable> extends ObjectPool2 {

	final DrawableFactory factory;
	
	@Override
	protected final Object createInstance() throws IllegalAccessException, InstantiationException {
		// Needs a public no-argument constructor in each drawable type.
		final Drawable drawable = (Drawable) type.newInstance();
		drawable.pool = this;
		return drawable;
	}

	public DrawablePool(DrawableFactory factory, Class type, int capacity) {
		super(type, capacity);
		this.factory = factory;
	}

	/** lets the drawable handle resetting on itself */
	@Override
	public final void release(Object element) {
		((Drawable) element).reset();
		// The drawable is reset before it is pooled, so obtained objects start clean.
		super.release(element);
	}

	@Override
	public final String toString() {
		return "usedCount=" + numObjects;
	}
}
