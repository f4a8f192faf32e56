/*
 * Returns the SharedPreferences file named by the delegate, opened in private mode from the
 * application context.
 */
package welderex.app

import android.content.Context
import android.content.SharedPreferences

internal class SharedPrefsSupplier(val thisRef: PreferencesDelegate<Any>) : Function0<SharedPreferences> {
  override fun invoke(): SharedPreferences = thisRef.context.getApplicationContext().getSharedPreferences(
      thisRef.name, Context.MODE_PRIVATE)
}
