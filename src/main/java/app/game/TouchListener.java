package app.game;

/**
 * Gets touch events and a release call.
 */
public interface TouchListener {

	void onRelease();

	void onTouch(int type, int dx, float px, float py, int pid);
}
