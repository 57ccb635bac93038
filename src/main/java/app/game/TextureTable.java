/*
 * An open-addressing table of textures keyed by resource, with wrap-around linear probing from a
 * hashed start slot.
 */
package app.game;

public final class TextureTable {

    private static String EMPTY_KEY = Texture.NO_RESOURCE;

    public Texture[] textures;

    public TextureTable(int size) {
        textures = new Texture[size];
    }

    public static int hashIndex(Texture[] textureTable, String id) {
        return Math.abs(id.hashCode()) % textureTable.length;
    }

    public static int indexOf(Texture[] textureTable, String id) {
        // Searches for EMPTY_KEY, not id, so the result is the first free slot from id's hash
        // slot, or -1.
        return probeIndex(textureTable, EMPTY_KEY, hashIndex(textureTable, id));
    }

    public static int probeIndex(Texture[] textureTable, String ID, int hashIndex) {
        int len = textureTable.length;
        for (int i = 0; i < len; i++) {
            // With length 8 and hashIndex 6, the probe visits slots 6, 7, 0, 1 and so on.
            int ii = (hashIndex + i) % len;
            Texture item = textureTable[ii];
            // Keys are compared by reference (==).
            if ((item != null && item.resource == ID) || (item == null && ID == EMPTY_KEY)) {
                return ii;
            }
            // An empty or undefined slot ends the search.
            if (item == null || item.resource == EMPTY_KEY) {
                return -1;
            }
        }
        return -1;
    }
}
