/*
 * Contract for a container that shows ads for a named placement, reports its size and animation
 * offset, and can hide at once or with an animation followed by a callback.
 */
package app.game;

public abstract interface AdViewHandler {
	public abstract void showAd(String placementName, int layoutIndex);

	public abstract void hide();

	public abstract void show(String placementName);

	public abstract boolean hasReadyAd();

	public abstract boolean isEmpty();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getMinimumHeight();
	
	public abstract int getOffsetY();
	
	public abstract void disableFallback() ;
	
	public void hideWithAnimation(Runnable runnable);
}
