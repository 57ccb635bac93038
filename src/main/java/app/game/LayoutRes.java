/*
 * Three named int constants, skipping one value after the first.
 */
package app.game;

public final class LayoutRes
{
    public static final int adlayout = 2130903040;
    public static final int largeadinterstitial_above = 2130903042;
    public static final int largeadinterstitial_double = 2130903043;

}
