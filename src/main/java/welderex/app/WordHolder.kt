/*
 * Mutable holder for a word's text and its dictionary entry, both null until set.
 */
package welderex.app

import androidx.compose.runtime.internal.StabilityInferred
import cn.telleto.android.digitize.pojo.DictWord

@StabilityInferred(parameters = 0)
class WordHolder() {
  var text: String? = null

  var dictWord: DictWord? = null
}
