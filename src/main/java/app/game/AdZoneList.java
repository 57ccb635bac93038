/*
 * Keeps an ordered list of zone entries, fetched by index or by id.
 */
package app.game;

import java.util.ArrayList;

final class AdZoneList
{
   ArrayList<AdZoneEntry> zones;

   final AdZoneEntry getZone(final int idx)
   {
      return zones.get(idx);
   }

   /**
    * A linear scan returns the first entry whose id matches. When nothing matches, it logs an
    * error and returns null, so callers must handle null.
    */
   final AdZoneEntry findZone(final String s)
   {
      final int l = zones.size();
      for (int i = 0; i < l; ++i) {
         final AdZoneEntry e = zones.get(i);
         if (e.id.equals(s))
            return e;
      }
      AdLog.error.print("No such zone: ").println(s);
      return null;
   }
}
