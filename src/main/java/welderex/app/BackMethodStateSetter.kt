/*
 * Wraps a Compose MutableState as a function that stores each BackMethod passed to it.
 */
package welderex.app

import androidx.compose.runtime.MutableState

import cn.telleto.android.digitize.pojo.BackMethod

class BackMethodStateSetter(val state: MutableState<BackMethod>) :
  (BackMethod) -> Unit {
  override fun invoke(backMethod: BackMethod) {
    state.value = backMethod
  }
}
