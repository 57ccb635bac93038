/*
 * Codes for UI requests: ads, store pages, billing, Google sign-in, achievements, leaderboards,
 * and daily bonus closing.
 */
package dk.lantevik.aircontrol.glgui;

public enum UiEventCode {
    MENU_ADS,
    INGAME_ADS,

    GOTO_MARKET_FULL,
    GOTO_MARKET_CURRENT,
    BILLING_PURCHASE,

    GOOGLE_ACHIEVEMENTS,
    GOOGLE_HIGHSCORES,
    SUBMIT_SCORE_TO_GOOGLE_LEADERBOARD,
    GOOGLE_BEGIN_SIGNIN,
    GOOGLE_SIGN_OUT,
    DAILY_BONUS_CLOSED
}
