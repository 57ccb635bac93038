/*
 * Orders game objects by ascending layer; objects that are not Layered count as layer -1, and
 * nulls sort last.
 */
package app.game;

import java.util.Comparator;

public final class LayerComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        GameObject gameObject = (GameObject) obj;
        GameObject gameObject2 = (GameObject) obj2;
        // Example: layers 3 and 5 give -2, so layer 3 comes first; a null compared with any object
        // gives 1, placing it after.
        return (gameObject == null || gameObject2 == null) ? (gameObject == null && gameObject2 != null) ? 1 : (gameObject2 == null && gameObject != null) ? -1 : 0 : layerOf(gameObject) - layerOf(gameObject2);
    }

    private static int layerOf(GameObject gameObject) {
        return gameObject instanceof Layered ? ((Layered) gameObject).getLayer() : -1;
    }
}
