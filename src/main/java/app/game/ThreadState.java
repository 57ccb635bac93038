/*
 * Per-thread timing record; current starts at the root node, which uses id -1.
 */
package app.game;

final class ThreadState
{
    long elapsed;
    final TimingNode root;
    TimingNode current;
    
    ThreadState() {
        this.elapsed = 0L;
        this.root = new TimingNode(-1, null);
        this.current = this.root;
    }
}
