package app.game;

import dk.lantevik.util.XorShiftRandom;

/**
 * Mutable counter; each reset or increment draws a new mask, so the stored bits change even when
 * the value does not.
 */
public final class MaskedCounter {

   /**
    * One generator per counter, so re-masking does not create a generator each time.
    */
   private final XorShiftRandom random = new XorShiftRandom();

   private int mask;
   private int maskedValue;

   /**
    * Creates a new instance.
    */
   public MaskedCounter() {
      this(0);
   }

   /**
    * Creates a new instance.
    * 
    * @param startValue the initial value to start with.
    */
   public MaskedCounter(final int startValue) {
      reset(startValue);
   }

   /**
    * Copy constructor.
    * 
    * @param maskedValue an instance to copy.
    */
   public MaskedCounter(final MaskedCounter maskedValue) {
      this(maskedValue.getValue());
   }

   /**
    * Resets the counter to value given.
    * 
    * @param value the value to use as the reset value.
    */
   public final void reset(final int value) {
      // A new mask on every write keeps the stored pair from showing a fixed offset between
      // updates.
      mask = random.nextInt();
      maskedValue = mask + value;
   }

   /**
    * Returns the current value.
    * 
    * @return the value.
    */
   public final int getValue() {
      return maskedValue - mask;
   }

   /**
    * Increases the value of the counter with 1.
    */
   public final void increment() {
      // Decodes, adds 1 with int wraparound, and re-masks; MAX_VALUE wraps to MIN_VALUE.
      reset(getValue() + 1);
   }

   @Override
   public final int hashCode() {
      final int prime = 31;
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
         final MaskedCounter other = (MaskedCounter) obj;
         if (getValue() != other.getValue()) {
            retValue = false;
         }
      }
      return retValue;
   }

   @Override
   public final String toString() {
      return getValue() + "";
   }
}
