/*
 * Set of aircraft definitions, queried one definition at a time or as a whole array.
 */
package app.game;

public interface TargetSet
{
    boolean contains(AirCraftDefinition p0);

    AirCraftDefinition[] getItems();

    boolean accepts(AirCraftDefinition p0);
}
