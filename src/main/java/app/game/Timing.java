/*
 * Wraps a timing id, orders timings by ascending id, and prints the name stored at that index of
 * Tracer.names.
 */
package app.game;

final class Timing implements Comparable
{
    final int id;
    
    @Override
    public final int compareTo(final Object o) {
        // Any argument that is not a Timing throws ClassCastException.
        final Timing timing = (Timing)o;
        int result;
        if (this.id < timing.id) {
            result = -1;
        }
        else {
            result = ((this.id > timing.id) ? 1 : 0);
        }
        return result;
    }
    
    public Timing(final int id) {
        this.id = id;
    }
    
    @Override
    public final String toString() {
        return "Timing [" + Tracer.names[this.id] + "(" + this.id + ")]";
    }
}
