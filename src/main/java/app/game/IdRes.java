/*
 * Named int constants with distinct values; as compile-time constants, they are copied into any
 * class that reads them.
 */
package app.game;

public final class IdRes
{

    /**
     * Values run consecutively from here through ownAdView, then jump by eleven to
     * mainInterstitial and run consecutively to the end.
     */
    public static final int adjust_height = 2131558400;
    public static final int adjust_width = 2131558401;
    public static final int none = 2131558402;
    public static final int icon_only = 2131558403;
    public static final int standard = 2131558404;
    public static final int wide = 2131558405;
    public static final int auto = 2131558406;
    public static final int dark = 2131558407;
    public static final int light = 2131558408;
    public static final int adview = 2131558409;
    public static final int ownAdView = 2131558410;
    public static final int mainInterstitial = 2131558421;
    public static final int btnAdClose = 2131558422;
    public static final int adparent = 2131558423;
    public static final int btnAdRemove = 2131558424;
    public static final int adparent2 = 2131558425;

}
