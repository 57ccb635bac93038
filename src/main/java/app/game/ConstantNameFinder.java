package app.game;

import com.google.common.base.Strings;

import java.lang.reflect.Field;

/**
 * Finds constant names.
 * 
 */
public final class ConstantNameFinder {

   /**
    * Finds the name of an integer constant.
    * <p>
    * <strong>WARNING: VERY SLOW USE VERY SPARINGLY</strong>
    * 
    * @param c the container class the constant is supposed to be defined in.
    * @param prefix the prefix of the ints. For example you current
    *           <code>class C {
    *           static final int MY_INT=2;}</code> and the
    *           <code>prefix="MY_"</code> and {@link #findConstantName(Class, String, int, String)} is called with 
    *           <code>val=2</code>, the result will be <code>MY_INT</code>.
    * @param val the constant value itself.
    * @param defaultVal the default value to return if the constant could not be found.
    * @return the name of the constant or the default value if it could not be found.
    */
   // slow but occasionally useful
   public static String findConstantName(final Class<?> c, final String prefix, final int val, final String defaultVal) {
      // Default is returned when no field matches, and it may be null.
      String name = defaultVal;
      try {
         String found = "";
         final Field[] fields = c.getDeclaredFields();
         for (final Field field : fields) {
            // Only fields whose declared type is exactly int count; Integer and long fields are
            // skipped.
            if (field.getType().equals(int.class)) {
               // Passing null reads the field statically; an instance field throws and the catch
               // below returns the default with the exception text.
               final int value = field.getInt(null);
               final String fieldName = field.getName();
               if (value == val && fieldName.startsWith(prefix)) {
                  found = fieldName;
                  // The first matching field in reflection order wins when several constants share
                  // the value.
                  break;
               }
            }
         }
         if (!Strings.isNullOrEmpty(found)) {
            name = found;
         }
      } catch (final Exception e) {
         // Any reflection failure is folded into the returned name rather than thrown.
         name = defaultVal + "(" + e + ")";
      }
      return name;
   }
}
