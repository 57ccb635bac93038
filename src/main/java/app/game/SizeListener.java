/*
 * Callback that receives a new width and height in one call.
 */
package app.game;

public interface SizeListener {
	void setSize(int width, int height);
}
