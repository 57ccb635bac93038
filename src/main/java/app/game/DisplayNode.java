/*
 * Base of drawable scene nodes. Subclasses implement draw with a position, a scale and two more
 * floats, and may override reset, update and getFrame.
 */
package app.game;

public abstract class DisplayNode {
    static float globalScale = 1f;
    public String name;
    public int state;
    float localScale;

    ObjectPool<? extends DisplayNode> child;

    public void reset() {
        // state is cleared only while debug logging is on; name is always reset.
        if (DebugLog.enabled) {
            this.state = 0;
        }
        this.name = "";
    }

    public void update() {
    }

    public abstract void draw(float offsetX, float offsetY, float scale, float extra1, float extra2);

    public Texture getFrame() {
        return null;
    }
}
