/*
 * Wraps a single string token value as a mutable holder.
 */
package app.game;

final class AdToken
{
   String value;
}
