/*
 * Exposes the integer layer that LayerComparator uses to order objects.
 */
package app.game;

public interface Layered {
    int getLayer();
}
