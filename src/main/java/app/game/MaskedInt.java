package app.game;

import dk.lantevik.util.XorShiftRandom;

/**
 * Immutable masked int: value plus a random per-instance mask, with arithmetic wrapping on both
 * store and read.
 */
public final class MaskedInt implements Comparable<MaskedInt> {

   /**
    * Static constants for reuse.
    */
   public static final MaskedInt ZERO = new MaskedInt(0);
   public static final MaskedInt ONE = new MaskedInt(1);
   public static final MaskedInt MINUS_ONE = new MaskedInt(-1);

   private final int mask;
   private final int maskedValue;

   /**
    * Creates a new instance with 0 as the initial value.
    */
   public MaskedInt() {
      this(0);
   }

   /**
    * Creates a new instance.
    * 
    * @param value the initial value.
    */
   public MaskedInt(final int value) {
      mask = new XorShiftRandom().nextInt();
      // Overflow wraps and is undone in getValue, so every int, MIN_VALUE and MAX_VALUE included,
      // round-trips exactly.
      maskedValue = mask + value;
   }

   /**
    * Copy constructor.
    * 
    * @param maskedValue an instance with a value to copy.
    */
   public MaskedInt(final MaskedInt maskedValue) {
      this(maskedValue.getValue());
   }

   /**
    * Get the current value of the integer.
    * 
    * @return the value.
    */
   public final int getValue() {
      return maskedValue - mask;
   }

   /**
    * Adds an integer to this instance and returns the result.
    * 
    * @param increase the integer to add.
    * @return the result of the addition.
    */
   public final MaskedInt plus(final int increase) {
      // Returns a new instance with a fresh mask; the sum wraps like plain int addition.
      return new MaskedInt(getValue() + increase);
   }

   @Override
   public final int hashCode() {
      final int prime = 31;
      // Hash depends only on the decoded value, so equal values get equal hashes whatever their
      // masks.
      return prime + getValue();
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
         final MaskedInt other = (MaskedInt) obj;
         if (getValue() != other.getValue()) {
            retValue = false;
         }
      }
      return retValue;
   }

   @Override
   public final int compareTo(final MaskedInt obj) {
      final MaskedInt other = (MaskedInt) obj;
      final int a = getValue();
      final int b = other.getValue();
      // Explicit comparison rather than a - b, because subtraction overflows for operands far
      // apart.
      return a > b ? 1 : a < b ? -1 : 0;
   }

   @Override
   public final String toString() {
      return Integer.toString(getValue());
   }

}
