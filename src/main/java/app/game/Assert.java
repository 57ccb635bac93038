/*
 * Debug-only assertions: each check throws an AssertionErrorSdk19 only when DebugFlags2.DEBUG is
 * set and the condition fails, so release builds pass every check.
 */
package app.game;

import dk.lantevik.util.AssertionErrorSdk19;

public final class Assert {
   public static final boolean enabled;

   static {
      enabled = DebugFlags2.DEBUG;
   }

   public static void assertTrue(boolean value) {
      if(DebugFlags2.DEBUG && !value) {
         throw new AssertionErrorSdk19("Assertion failed");
      }
   }

   public static void assertEquals(Object a, Object b) {
      // When DEBUG is on, a must not be null, because equals is called on it.
      if(DebugFlags2.DEBUG && !a.equals(b)) {
         throw new AssertionErrorSdk19("Assertion failed, not equal: 1: " + a + ", 2: " + b);
      }
   }

   public static void assertTrue(boolean value, String msg) {
      if(DebugFlags2.DEBUG && !value) {
         throw new AssertionErrorSdk19(msg);
      }
   }
}
