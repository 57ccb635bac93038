/*
 * Names one placement with its type, zone id and active/preload flags.
 */
package app.game;

final class AdPlacement2
{
   String name, type, zoneId;
   boolean active;
   boolean preload;
}
