/*
 * Holds only public static final int constants, each name bound to its own distinct number.
 */
package app.game;

/**
 * These are compile-time constants, so javac inlines each value into the class that reads it; a
 * changed value reaches callers only after they are recompiled as well.
 */
public final class StringRes
{

    /**
     * The common_google_play_services entries and the three common_ names after them run
     * consecutively, twenty values from here to common_signin_button_text_long.
     */
    public static final int common_google_play_services_enable_button = 2131099648;
    public static final int common_google_play_services_enable_text = 2131099649;
    public static final int common_google_play_services_enable_title = 2131099650;
    public static final int common_google_play_services_install_button = 2131099651;
    public static final int common_google_play_services_install_text_phone = 2131099652;
    public static final int common_google_play_services_install_text_tablet = 2131099653;
    public static final int common_google_play_services_install_title = 2131099654;
    public static final int common_google_play_services_notification_ticker = 2131099655;
    public static final int common_google_play_services_unknown_issue = 2131099656;
    public static final int common_google_play_services_unsupported_text = 2131099657;
    public static final int common_google_play_services_unsupported_title = 2131099658;
    public static final int common_google_play_services_update_button = 2131099659;
    public static final int common_google_play_services_update_text = 2131099660;
    public static final int common_google_play_services_update_title = 2131099661;
    public static final int common_google_play_services_updating_text = 2131099662;
    public static final int common_google_play_services_updating_title = 2131099663;
    public static final int common_google_play_services_wear_update_text = 2131099664;
    public static final int common_open_on_phone = 2131099665;
    public static final int common_signin_button_text = 2131099666;
    public static final int common_signin_button_text_long = 2131099667;
    /**
     * After that block the numbering jumps by fourteen, and the names up to successful_purchase
     * have uneven gaps, so neighbouring names cannot be assumed to differ by one.
     */
    public static final int button_ok = 2131099681;
    public static final int canceled_purchase = 2131099685;
    public static final int errordialog_title = 2131099702;
    public static final int refunded_purchase = 2131099754;
    public static final int successful_purchase = 2131099765;
    /**
     * From ad_text through admob_publisherid_set4 the values are consecutive again, thirteen in a
     * row.
     */
    public static final int ad_text = 2131099787;
    public static final int admob_keywords = 2131099788;
    public static final int admob_publisherid = 2131099789;
    public static final int admob_publisherid_interstitial = 2131099790;
    public static final int admob_publisherid_interstitial_set1 = 2131099791;
    public static final int admob_publisherid_interstitial_set2 = 2131099792;
    public static final int admob_publisherid_interstitial_set3 = 2131099793;
    public static final int admob_publisherid_interstitial_set4 = 2131099794;
    public static final int admob_publisherid_kidsMode = 2131099795;
    public static final int admob_publisherid_set1 = 2131099796;
    public static final int admob_publisherid_set2 = 2131099797;
    public static final int admob_publisherid_set3 = 2131099798;
    public static final int admob_publisherid_set4 = 2131099799;
    /**
     * Values from here to versionType keep climbing with small gaps, so file order matches value
     * order for every field except accept.
     */
    public static final int app_misconfigured = 2131099805;
    public static final int button_sendemail = 2131099807;
    public static final int create_calendar_message = 2131099809;
    public static final int create_calendar_title = 2131099810;
    public static final int decline = 2131099811;
    public static final int errordialog_out_of_memory_message = 2131099812;
    public static final int errordialog_out_of_memory_title = 2131099813;
    public static final int ga_trackingId = 2131099814;
    public static final int gamehelper_app_misconfigured = 2131099815;
    public static final int gamehelper_license_failed = 2131099816;
    public static final int gamehelper_sign_in_failed = 2131099817;
    public static final int gamehelper_unknown_error = 2131099818;
    public static final int license_failed = 2131099819;
    /**
     * These two values are adjacent, after a gap of two from license_failed.
     */
    public static final int market_url_ownad = 2131099821;
    public static final int market_url_prefix = 2131099822;
    public static final int prefKeyFullscreen = 2131099829;
    public static final int sign_in_failed = 2131099831;
    public static final int store_picture_message = 2131099833;
    public static final int store_picture_title = 2131099834;
    public static final int unknown_error = 2131099835;

    public static final int versionType = 2131099836;
    /**
     * Declared after versionType but numbered one below ad_text; a field's place in the file says
     * nothing about its value, so lookups must go by name.
     */
    public static final int accept = 2131099786;

}
