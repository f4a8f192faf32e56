/*
 * Adapter whose two stored references are read differently depending on the interface in use. As a
 * CallbackToFutureAdapter.Resolver it passes first as an AtomicReference, second as a String and
 * the completer to SurfaceRequest.h, and returns that result. As a FailableFunction it runs its
 * input through FailableFunctionDefaults.applyCompose with both references cast to
 * FailableFunction.
 */
package welderex.app;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.function.FailableFunction;

public final class SurfaceRequestResolver implements CallbackToFutureAdapter.Resolver, FailableFunction {
   /**
    * Its type depends on the role: AtomicReference for attachCompleter and FailableFunction for
    * apply. A mismatch throws ClassCastException at the call.
    */
   public final Object first;
   public final Object second;

   public SurfaceRequestResolver(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final FailableFunction andThen(FailableFunction function) {
      return FailableFunctionDefaults.andThen(this, function);
   }

   @Override
   public final Object apply(Object input) {
      try {
         // A Throwable from the functions, checked or unchecked, leaves apply unchanged through
         // rethrow and is not wrapped.
         return FailableFunctionDefaults.applyCompose((FailableFunction) this.first, (FailableFunction) this.second, input);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      return SurfaceRequest.h((AtomicReference)this.first, (String)this.second, completer);
   }

   @Override
   public final FailableFunction compose(FailableFunction function) {
      return FailableFunctionDefaults.compose(this, function);
   }

   // Rethrows a checked throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
      // The unchecked cast to erased T lets x be thrown as it is, and nothing is ever returned.
      throw (T) x;
   }
}
