/*
 * Immutable pair of an asset path and its size class; size 0 marks an unscaled asset or an error
 * placeholder.
 */
package app.game;

public final class ResourceEntry {
    public final String path;
    public final int size;

    public ResourceEntry(int size, String path){
        this.size = size;
        this.path = path;
    }
}
