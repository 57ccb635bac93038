/*
 * Holds per-ad tallies of shows, failures and clicks as plain counters.
 */
package app.game;

final class AdCounters
{
   int shown, failed, clicked;
}
