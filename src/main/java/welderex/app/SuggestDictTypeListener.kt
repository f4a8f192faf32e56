package welderex.app

import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import org.json.JSONArray

/**
 * The dictionary picked in the search screen's default-dictionary dialog is handed to the
 * suggestion page, which then searches in it.
 */
class SuggestDictTypeListener(private val activity: WordSearchActivity) : (String, String) -> Unit {
    override fun invoke(name: String, dtype: String) {
        activity.suggestionFragment?.jsInterface?.changeDictDtype(name, dtype, JSONArray())
    }
}
