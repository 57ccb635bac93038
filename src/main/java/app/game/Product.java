/*
 * Purchasable item whose activate and deactivate methods apply ownership changes.
 */
package app.game;

public abstract class Product {
    public String title;

    public abstract void activate();

    public abstract void deactivate();
}
