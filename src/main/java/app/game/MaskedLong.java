package app.game;

import dk.lantevik.util.XorShiftRandom;

/**
 * Immutable masked long, built like the int variant but with a 64-bit mask.
 */
public final class MaskedLong implements Comparable<MaskedLong> {

   /**
    * Static constants for reuse.
    */
   public static final MaskedLong ZERO = new MaskedLong(0);
   public static final MaskedLong ONE = new MaskedLong(1);
   public static final MaskedLong MINUS_ONE = new MaskedLong(-1);

   private final long mask;
   private final long maskedValue;

   /**
    * Creates a new instance with 0 as the initial value.
    */
   public MaskedLong() {
      this(0);
   }

   /**
    * Creates a new instance.
    * 
    * @param value the initial value.
    */
   public MaskedLong(final long value) {
      mask = new XorShiftRandom().nextLong();
      // Long addition wraps, and getValue undoes it, so every long round-trips.
      maskedValue = mask + value;
   }

   /**
    * Copy constructor.
    * 
    * @param maskedValue an instance with a value to copy.
    */
   public MaskedLong(final MaskedLong maskedValue) {
      this(maskedValue.getValue());
   }

   /**
    * Get the value of the long.
    * 
    * @return the value.
    */
   public final long getValue() {
      return (maskedValue - mask);
   }

   @Override
   public final int hashCode() {
      // Truncates to the low 32 bits after adding 31, so values differing only in their high bits
      // collide.
      return (int) (31 + getValue());
   }

   @Override
   public final boolean equals(final Object obj) {
      boolean retValue = true;

      if (this == obj) {
         retValue = true;
      } else if (obj == null) {
         retValue = false;
      } else if (getClass() != obj.getClass()) {
         retValue = false;
      } else {
         final MaskedLong other = (MaskedLong) obj;
         if (getValue() != other.getValue()) {
            retValue = false;
         }
      }
      return retValue;
   }

   @Override
   public final int compareTo(final MaskedLong obj) {
      final MaskedLong other = (MaskedLong) obj;
      final long a = getValue();
      final long b = other.getValue();

      // Explicit comparison, because a - b can overflow a long.
      return a > b ? 1 : a < b ? -1 : 0;
   }

   @Override
   public final String toString() {
      return Long.toString(getValue());
   }

}
