package app.game;

import java.util.HashMap;
import java.util.Map;

/**
 * Owned purchases by product id, as returned by an inventory query.
 */
public final class Inventory {
    /**
     * Keyed by product id; starts empty.
     */
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
}
