/*
 * Keeps the generated binding's inflate method as a plain function value that callers can hold and
 * call.
 */
package welderex.app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ItemOcrGrammaKeywordBinding

/** Inflates a keyword of the analysed sentence. */
object GrammaticalKeywordInflater {
    /**
     * Arguments are the inflater, the parent and whether to attach to it.
     */
    val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ItemOcrGrammaKeywordBinding = ItemOcrGrammaKeywordBinding::inflate
}
