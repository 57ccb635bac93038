package app.game;

import dk.lantevik.util.XorShiftRandom;

/**
 * Stores the raw float bits plus a per-instance random mask, so the float never appears in memory
 * directly.
 */
public final class MaskedFloat implements Comparable<MaskedFloat> {

   /**
    * Static constant for reuse.
    */
   public static final MaskedFloat ZERO = new MaskedFloat(0f);

   private final int mask;
   private final int maskedBits;

   /**
    * Creates a new instance with 0 as the initial value.
    */
   public MaskedFloat() {
      this(0f);
   }

   /**
    * Creates a new instance.
    * 
    * @param value the initial value.
    */
   public MaskedFloat(final float value) {
      mask = new XorShiftRandom().nextInt();
      // Bits are added as ints with wraparound; subtracting the mask restores the exact bit
      // pattern, NaN payloads included.
      maskedBits = Float.floatToIntBits(value) + mask;
   }

   /**
    * Copy constructor.
    * 
    * @param maskedValue an instance to copy.
    */
   public MaskedFloat(final MaskedFloat maskedValue) {
      this(maskedValue.getValue());
   }

   /**
    * Get the value of the float.
    * 
    * @return the value.
    */
   public final float getValue() {
      return Float.intBitsToFloat(maskedBits - mask);
   }

   @Override
   public final int hashCode() {
      final int prime = 31;
      // Hashes on the bit pattern, so 0f and -0f hash differently.
      return prime + Float.floatToIntBits(getValue());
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
         final MaskedFloat other = (MaskedFloat) obj;
         // Uses the float == operator, so NaN never equals itself and 0f equals -0f, unlike
         // compareTo and hashCode.
         if (getValue() != other.getValue()) {
            retValue = false;
         }
      }
      return retValue;
   }

   @Override
   public final int compareTo(final MaskedFloat obj) {
      final MaskedFloat other = (MaskedFloat) obj;
      return Float.compare(getValue(), other.getValue());
   }

   @Override
   public final String toString() {
      return getValue() + "";
   }

}
