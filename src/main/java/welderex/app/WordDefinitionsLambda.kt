/*
 * Composable that shows a word-definition list for the given tab page size, passing an empty list
 * when defs is null.
 */
package welderex.app

import androidx.compose.runtime.Composable
import com.welderex.lib.ocr.bean.TranslateWordDefInfo

@Composable
internal fun WordDefinitionsLambda(
    defs: List<TranslateWordDefInfo>?, tabPageSize: Int
) {
    val wordDefs = defs ?: listOf()
    TranslateWordDefList(wordDefs, tabPageSize)
}
