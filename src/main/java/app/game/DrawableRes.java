/*
 * Holds only public static final int constants, each name bound to its own distinct number.
 */
package app.game;

public final class DrawableRes
{

    /**
     * Static final ints with literal values are compile-time constants, so javac copies each
     * number into every class that reads it; a changed value reaches already compiled callers only
     * after they are rebuilt too.
     */
    public static final int close_ad_button = 2130837509;
    /**
     * Values rise by one per line from close_ad_button through the last common_plus entry, so no
     * two fields share a value.
     */
    public static final int common_full_open_on_phone = 2130837510;
    public static final int common_google_signin_btn_icon_dark = 2130837511;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837512;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837513;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837514;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837515;
    public static final int common_google_signin_btn_icon_light = 2130837516;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837517;
    public static final int common_google_signin_btn_icon_light_focused = 2130837518;
    public static final int common_google_signin_btn_icon_light_normal = 2130837519;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837520;
    /**
     * Each button family follows the same pattern: a base name followed by disabled, focused,
     * normal and pressed variants, for icon and text buttons in dark and light forms.
     */
    public static final int common_google_signin_btn_text_dark = 2130837521;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837522;
    public static final int common_google_signin_btn_text_dark_focused = 2130837523;
    public static final int common_google_signin_btn_text_dark_normal = 2130837524;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837525;
    public static final int common_google_signin_btn_text_light = 2130837526;
    public static final int common_google_signin_btn_text_light_disabled = 2130837527;
    public static final int common_google_signin_btn_text_light_focused = 2130837528;
    public static final int common_google_signin_btn_text_light_normal = 2130837529;
    public static final int common_google_signin_btn_text_light_pressed = 2130837530;
    public static final int common_ic_googleplayservices = 2130837531;
    /**
     * The common_plus block mirrors the common_google block name for name and continues the
     * numbering without a gap; this first entry is one above common_ic_googleplayservices.
     */
    public static final int common_plus_signin_btn_icon_dark = 2130837532;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837533;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837534;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837535;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837536;
    public static final int common_plus_signin_btn_icon_light = 2130837537;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837538;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837539;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837540;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837541;
    public static final int common_plus_signin_btn_text_dark = 2130837542;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837543;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837544;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837545;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837546;
    public static final int common_plus_signin_btn_text_light = 2130837547;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837548;
    public static final int common_plus_signin_btn_text_light_focused = 2130837549;
    public static final int common_plus_signin_btn_text_light_normal = 2130837550;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837551;
    /**
     * Here the numbering jumps by eleven from the previous entry, so values are unique but not
     * contiguous; code must not derive one constant from another by adding offsets.
     */
    public static final int own_ad_image = 2130837562;
    public static final int remove_ads_button = 2130837563;
    /**
     * A gap of two follows remove_ads_button; from here to the end the values are consecutive
     * again.
     */
    public static final int screen_background_black = 2130837565;
    public static final int translucent_background = 2130837566;
    public static final int translucent_blue = 2130837567;
    public static final int translucent_green = 2130837568;
    public static final int translucent_red = 2130837569;
    public static final int translucent_yellow = 2130837570;
    public static final int transparent_background = 2130837571;


}
