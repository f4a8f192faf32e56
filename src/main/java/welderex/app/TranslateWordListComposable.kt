/*
 * Shows a word definition list, treating a null word list as empty and passing selectedIndex
 * through unchanged.
 */
package welderex.app

import androidx.compose.runtime.Composable
import com.welderex.lib.ocr.bean.TranslateWordDefInfo

@Composable
fun TranslateWordListComposable(words: List<TranslateWordDefInfo>?, selectedIndex: Int) {
    TranslateWordDefList(
        words ?: emptyList(),
        selectedIndex
    )
}
