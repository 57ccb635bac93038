package app.game;

import android.view.MotionEvent;

/**
 * Hands out one pooled processor per pointer id and returns it to the pool when that pointer ends.
 */
public final class TouchInputHandler implements TouchListener
{
	private final TouchProcessorPool pool;

	public TouchInputHandler(final TouchProcessorPool _pool)
	{
		super();
		pool = _pool;
	}

	@Override
	public final void onTouch(final int action, final int rawAction, final float x, final float y, final int pointerId)
	{
		boolean endTouch = false;

		TouchController handler = pool.inUseProcessors.get(pointerId);
		if (null == handler)
		{
			// When the pool is empty, the touch is ignored for that pointer.
			if (!pool.freeProcessors.isEmpty())
			{
				handler = pool.freeProcessors.pop();
				pool.inUseProcessors.put(Integer.valueOf(pointerId), handler);
			}
		}
		if (null != handler) {
			// Every action but a press and a drag is treated as a release and frees the processor.
			if (action == MotionEvent.ACTION_DOWN) {
				handler.onPress(x, y);
				handler.point.set(x, y);
			} else if (action == MotionEvent.ACTION_MOVE) {
				handler.onDrag(x, y);
			} else {
				handler.onRelease(x, y);
				endTouch = true;
			}
			if (endTouch)
			{
				pool.freeProcessors.push(pool.inUseProcessors.get(pointerId));
				pool.inUseProcessors.remove(Integer.valueOf(pointerId));
			}
			// A raw up or cancel releases every processor, which also ends any other active
			// pointers.
			if (rawAction == MotionEvent.ACTION_CANCEL || rawAction == MotionEvent.ACTION_UP) {
				pool.releaseAll();
				return;
			}
		}
	}

	@Override
	public final void onRelease()
	{
		pool.releaseAll();
	}
}
