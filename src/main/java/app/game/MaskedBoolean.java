/*
 * Holds an immutable boolean stored as a random int mask plus 0 or 1. Each constructor draws a
 * fresh mask from a new XorShiftRandom, and getValue subtracts it back. Equals, hashCode,
 * compareTo and toString all work on that decoded value and never on the raw fields.
 */
package app.game;

import dk.lantevik.util.XorShiftRandom;

public final class MaskedBoolean implements Comparable<MaskedBoolean> {

   /**
    * Static constants for reuse.
    */
   public static final MaskedBoolean TRUE_VALUE = new MaskedBoolean(true);
   public static final MaskedBoolean FALSE_VALUE = new MaskedBoolean(false);

   private final int mask;
   private final int maskedValue;

   /**
    * Creates a new instance with false as the initial value.
    */
   public MaskedBoolean() {
      this(false);
   }

   /**
    * Creates a new instance.
    * 
    * @param value the initial value.
    */
   public MaskedBoolean(final boolean value) {
      mask = new XorShiftRandom().nextInt();
      // Int addition may wrap, but maskedValue - mask wraps back exactly; e.g. mask
      // Integer.MAX_VALUE with true gives Integer.MIN_VALUE, and the difference is still 1.
      maskedValue = mask + (value ? 1 : 0);
   }

   /**
    * Copy constructor.
    * 
    * @param maskedValue an instance to copy.
    */
   public MaskedBoolean(final MaskedBoolean maskedValue) {
      // Decoding and re-encoding gives the copy its own mask instead of the source's fields.
      this(maskedValue.getValue());
   }

   /**
    * Get the value of the boolean.
    * 
    * @return the value.
    */
   public final boolean getValue() {
      return maskedValue - mask == 1;
   }

   @Override
   public final int hashCode() {
      final int prime = 5;
      int result = 1;
      // Yields 5 for false and 6 for true, consistent with equals.
      result = prime * result + (getValue() ? 1 : 0);
      return result;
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
         final MaskedBoolean other = (MaskedBoolean) obj;
         if (getValue() != other.getValue()) {
            retValue = false;
         }
      }
      return retValue;
   }

   @Override
   public final int compareTo(final MaskedBoolean obj) {
      final MaskedBoolean other = (MaskedBoolean) obj;

      int compareResult = 0;

      if (!getValue()) {
         if (other.getValue()) {
            compareResult = -1;
         }
      } else {
         compareResult = 1;
      }

      // Needed because true compared with true reaches compareResult 1 above; the order is false
      // before true.
      if (getValue() == other.getValue()) {
         compareResult = 0;
      }

      return compareResult;

   }

   @Override
   public final String toString() {
      return getValue() + "";
   }
}
