/*
 * Implements FailableFunction and FailableToIntFunction by delegating to static helpers. Any
 * throwable from them is rethrown unchanged without being declared. A separate static helper
 * builds a closed path from two relative line segments.
 */
package welderex.app;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailableToIntFunction;

public final class FailableFunctionAdapter implements FailableFunction, FailableToIntFunction {
   /**
    * Mutates builder in place: two relative lines, then close, then returns the builder's node
    * list.
    */
   public static List buildPath(PathBuilder builder, float x1, float y1, float x2, float y2) {
      builder.lineToRelative(x1, y1);
      builder.lineToRelative(x2, y2);
      builder.close();
      return builder.getNodes();
   }

   @Override
   public FailableFunction andThen(FailableFunction after) {
      // Passes this as the first stage and after as the second.
      return FailableFunctions.andThen(this, after);
   }

   @Override
   public Object apply(Object input) {
      try {
         return FailableFunctions.apply(input);
      } catch (Throwable thrown) {
         // rethrow never returns; the throw keyword only satisfies the compiler, and the original
         // throwable reaches the caller.
         throw rethrow(thrown);
      }
   }

   @Override
   public int applyAsInt(Object value) {
      try {
         return FailableToIntFunctions.applyAsInt(value);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public FailableFunction compose(FailableFunction before) {
      return FailableFunctions.compose(this, before);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call sites, and erasure lets a checked throwable
      // pass through unchecked.
      throw (T) thrown;
   }
}
