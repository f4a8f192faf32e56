/*
 * Supplies a do-nothing FailableToDoubleFunction and a helper that maps any input to 0.0.
 */
package welderex.app;

import org.apache.commons.lang3.function.FailableToDoubleFunction;

public final class FailableDoubles<T, E extends Throwable> {

   public static <T, E extends Throwable> FailableToDoubleFunction<T, E> nop() {
      return FailableToDoubleFunction.NOP;
   }

   /**
    * Ignores its input, so null is accepted as well.
    */
   public static double zeroValue(Object input) throws Throwable {
      return 0.0;
   }
}
