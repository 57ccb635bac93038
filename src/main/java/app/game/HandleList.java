/*
 * Growable array of TouchHandle entries with a count of used slots and an enabled flag. add widens
 * the array through MemoryUtil.ensureCapacity before appending.
 */
package app.game;

public final class HandleList {
    public boolean enabled;
    public TouchHandle[] handles;
    public int count;

    public HandleList() {
        this.handles = new TouchHandle[2];
        this.count = 0;
        this.enabled = true;
    }

    public final void add(TouchHandle touchHandle) {
        this.handles = (TouchHandle[]) MemoryUtil.ensureCapacity(this.handles, this.count + 1);
        this.handles[this.count++] = touchHandle;
    }
}
