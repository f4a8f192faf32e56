/*
 * Adapter whose two stored references are read differently by each interface it implements, so
 * their types must match the role an instance is used in. As a navigation listener it passes first
 * as a NavController and second as a NavigationView to NavigationUI.b, along with the selected
 * item. As a FailableFunction it feeds its input to FailableFunctionDefaults.applyAndThen with
 * both references cast to FailableFunction. As a FailableBooleanSupplier it passes first as a
 * FailablePredicate, and second, to Failable.q.
 */
package welderex.app;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBooleanSupplier;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailablePredicate;

public final class NavigationItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener,
      FailableBooleanSupplier, FailableFunction {
   /**
    * Its type depends on the role, for example NavController for navigation and FailableFunction
    * for apply. A mismatch throws ClassCastException when that method is called.
    */
   public final Object first;
   public final Object second;

   public NavigationItemSelectedListener(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final FailableFunction andThen(FailableFunction function) {
      return FailableFunctionDefaults.andThen(this, function);
   }

   @Override
   public final Object apply(Object input) {
      // Any Throwable from the functions, checked or not, is rethrown unchanged through rethrow
      // instead of being wrapped.
      try {
         return FailableFunctionDefaults.applyAndThen((FailableFunction) this.first, (FailableFunction) this.second, input);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final FailableFunction compose(FailableFunction function) {
      return FailableFunctionDefaults.compose(this, function);
   }

   @Override
   public final boolean getAsBoolean() {
      return Failable.q((FailablePredicate) this.first, this.second);
   }

   @Override
   public final boolean onNavigationItemSelected(MenuItem item) {
      return NavigationUI.b((NavController)this.first, (NavigationView)this.second, item);
   }

   // Rethrows a checked throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
      // T is erased, so this unchecked cast does nothing at run time and x is thrown as it is,
      // checked or not, with no throws clause at the call site. The RuntimeException return type
      // only lets callers write throw, and no value is ever returned.
      throw (T) x;
   }
}
