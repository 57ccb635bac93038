/*
 * Refers to a zone by id and name, with an enabled flag.
 */
package app.game;

final class AdZoneRef
{
   String zoneId;
   String zoneName;
   boolean enabled;
}
