/*
 * Immutable link in a chain of timing ids; each node creates its own Timing with the same id.
 */
package app.game;

final class TimingNode
{
    final int id;
    final TimingNode next;
    final Timing timing;
    
    public TimingNode(final int id, final TimingNode next) {
        this.id = id;
        this.next = next;
        this.timing = new Timing(id);
    }
}
