/*
 * A do-nothing banner handler. Every show and hide call is ignored, sizes and offset report 0, and
 * it reports neither a ready ad nor an empty state.
 */
package app.game;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class NullBannerAd implements AdViewHandler
{
	public NullBannerAd(final Context context)
	{
		// Holds an empty LinearLayout built from the application context rather than from the
		// activity.
		container = new LinearLayout(context.getApplicationContext());
	}

	@Override
	public void showAd(final String eventName, final int x)
	{
	}

	@Override
	public void hideWithAnimation(final Runnable onHide)
	{
	}

	@Override
	public int getMinimumHeight()
	{
		return 0;
	}

	@Override
	public void disableFallback()
	{
	}

	@Override
	public int getHeight()
	{
		return 0;
	}

	@Override
	public int getWidth()
	{
		return 0;
	}

	@Override
	public void hide()
	{
	}

	@Override
	public int getOffsetY()
	{
		return 0;
	}

	@Override
	public boolean hasReadyAd()
	{
		return false;
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public void show(final String name)
	{
	}

	private final ViewGroup container;
}
